/*
 * Difficulty levels a flashcard can carry.
 */
package com.ralvotec.app.data.local.entity

/**
 * MEDIUM is the default in FlashcardEntity.
 */
enum class FlashcardDifficulty { EASY, MEDIUM, HARD }
