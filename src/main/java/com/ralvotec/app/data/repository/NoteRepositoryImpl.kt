/*
 * Forwards note storage calls from the domain layer to the injected NoteDao, always scoped by user
 * id for reads and with no change to arguments or results.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.NoteDao
import com.ralvotec.app.data.local.entity.NoteEntity
import com.ralvotec.app.domain.repository.NoteRepository
import javax.inject.Inject

class NoteRepositoryImpl @Inject constructor(private val dao: NoteDao) : NoteRepository {
    override fun getAllNotes(userId: Long) = dao.getAllNotes(userId)
    override fun getNotesByLesson(userId: Long, lessonId: Long) = dao.getNotesByLesson(userId, lessonId)
    override fun searchNotes(userId: Long, query: String) = dao.searchNotes(userId, query)
    /**
     * Unlike the count methods of the other repositories, this one is not suspend and returns
     * whatever the DAO's getNoteCount returns.
     */
    override fun getNoteCount(userId: Long) = dao.getNoteCount(userId)
    override suspend fun upsertNote(note: NoteEntity) = dao.upsertNote(note)
    override suspend fun deleteNote(note: NoteEntity) = dao.deleteNote(note)
    /**
     * Sets the pin state from the note id and flag alone, without needing the full entity.
     */
    override suspend fun setPinned(noteId: Long, pinned: Boolean) = dao.setPinned(noteId, pinned)
}
