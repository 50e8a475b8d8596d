/*
 * Declares flashcard operations scoped to a lesson: a Flow of its cards, a one-shot count, writes,
 * and a difficulty change.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.FlashcardDifficulty
import com.ralvotec.app.data.local.entity.FlashcardEntity
import kotlinx.coroutines.flow.Flow

interface FlashcardRepository {
    fun getFlashcardsForLesson(lessonId: Long): Flow<List<FlashcardEntity>>
    suspend fun getCountForLesson(lessonId: Long): Int
    suspend fun upsertFlashcard(flashcard: FlashcardEntity): Long
    suspend fun deleteFlashcard(flashcard: FlashcardEntity)
    /**
     * Changes difficulty by card id alone, without passing a full entity.
     */
    suspend fun updateDifficulty(cardId: Long, difficulty: FlashcardDifficulty)
}
