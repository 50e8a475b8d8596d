/*
 * Room entity for the flashcards table, where each card belongs to a lesson by lessonId.
 */
package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must use column names flashCardId and lastReviewedAt rather than the property names;
 * lastPracticedAt stays null until a value is given.
 */
@Entity(tableName = "flashcards")
data class FlashcardEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "flashCardId") val id: Long = 0,
    val lessonId: Long,
    val userId: Long = 1,
    val question: String,
    val answer: String,
    val difficulty: FlashcardDifficulty = FlashcardDifficulty.MEDIUM,
    @ColumnInfo(name = "lastReviewedAt") val lastPracticedAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis()
)
