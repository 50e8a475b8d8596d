/*
 * Stores flashcards under a lesson, lists them oldest first, and records each study pass by
 * rewriting a card's difficulty and lastReviewedAt in one UPDATE.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvotec.app.data.local.entity.FlashcardDifficulty
import com.ralvotec.app.data.local.entity.FlashcardEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FlashcardDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertFlashcard(flashcard: FlashcardEntity): Long

    @Delete
    suspend fun deleteFlashcard(flashcard: FlashcardEntity)

    @Query("SELECT * FROM flashcards WHERE lessonId = :lessonId ORDER BY createdAt ASC")
    fun getFlashcardsForLesson(lessonId: Long): Flow<List<FlashcardEntity>>

    @Query("SELECT COUNT(*) FROM flashcards WHERE lessonId = :lessonId")
    suspend fun getCountForLesson(lessonId: Long): Int

    /**
     * difficulty is bound as its enum name through Converters; now defaults to the call time, so
     * pass it only to record a different timestamp. An unknown cardId updates nothing.
     */
    @Query("UPDATE flashcards SET difficulty = :difficulty, lastReviewedAt = :now WHERE flashCardId = :cardId")
    suspend fun updateDifficulty(cardId: Long, difficulty: FlashcardDifficulty, now: Long = System.currentTimeMillis())
}
