package com.ralvotec.app.data.local.entity

/**
 * lessonId is required; lastPracticedAt stays null until a caller sets it.
 */
data class FlashcardEntity(
    val id: Long = 0,
    val lessonId: Long,
    val userId: Long = 1,
    val question: String,
    val answer: String,
    val difficulty: FlashcardDifficulty = FlashcardDifficulty.MEDIUM,
    val lastPracticedAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis()
)
