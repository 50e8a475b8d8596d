/*
 * Note operations per user, with optional lesson filtering and text search; every read, including
 * the count, is a Flow.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.NoteEntity
import kotlinx.coroutines.flow.Flow

interface NoteRepository {
    fun getAllNotes(userId: Long): Flow<List<NoteEntity>>
    fun getNotesByLesson(userId: Long, lessonId: Long): Flow<List<NoteEntity>>
    fun searchNotes(userId: Long, query: String): Flow<List<NoteEntity>>
    fun getNoteCount(userId: Long): Flow<Int>
    suspend fun upsertNote(note: NoteEntity): Long
    suspend fun deleteNote(note: NoteEntity)
    /**
     * Pins or unpins by id without rewriting the note.
     */
    suspend fun setPinned(noteId: Long, pinned: Boolean)
}
