/*
 * Routes flashcard reads and writes for the domain layer to the injected FlashcardDao, one DAO
 * call per method, with arguments passed through untouched and results returned as the DAO gives
 * them.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.FlashcardDao
import com.ralvotec.app.data.local.entity.FlashcardDifficulty
import com.ralvotec.app.data.local.entity.FlashcardEntity
import com.ralvotec.app.domain.repository.FlashcardRepository
import javax.inject.Inject

class FlashcardRepositoryImpl @Inject constructor(private val dao: FlashcardDao) : FlashcardRepository {
    override fun getFlashcardsForLesson(lessonId: Long) = dao.getFlashcardsForLesson(lessonId)
    override suspend fun upsertFlashcard(flashcard: FlashcardEntity) = dao.upsertFlashcard(flashcard)
    override suspend fun deleteFlashcard(flashcard: FlashcardEntity) = dao.deleteFlashcard(flashcard)
    /**
     * Sends only the card id and the new difficulty, so a caller changes difficulty without
     * supplying a whole entity.
     */
    override suspend fun updateDifficulty(cardId: Long, difficulty: FlashcardDifficulty) = dao.updateDifficulty(cardId, difficulty)
    /**
     * Suspend, so the count is fetched once for each call.
     */
    override suspend fun getCountForLesson(lessonId: Long)     = dao.getCountForLesson(lessonId)
}
