/*
 * Keeps a user's notes, optionally tied to a lesson, with pinning, text search and a live count.
 * Listing queries put pinned notes first, since isPinned is stored as 1 or 0 and sorted
 * descending, then the most recently updated.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvotec.app.data.local.entity.NoteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NoteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertNote(note: NoteEntity): Long

    @Delete
    suspend fun deleteNote(note: NoteEntity)

    @Query("SELECT * FROM notes WHERE userId = :userId ORDER BY isPinned DESC, updatedAt DESC")
    fun getAllNotes(userId: Long): Flow<List<NoteEntity>>

    @Query("SELECT * FROM notes WHERE userId = :userId AND lessonId = :lessonId ORDER BY isPinned DESC, updatedAt DESC")
    fun getNotesByLesson(userId: Long, lessonId: Long): Flow<List<NoteEntity>>

    /** Search notes by title or body. */
    @Query("SELECT * FROM notes WHERE userId = :userId AND (title LIKE '%' || :query || '%' OR body LIKE '%' || :query || '%') ORDER BY updatedAt DESC")
    fun searchNotes(userId: Long, query: String): Flow<List<NoteEntity>>

    /**
     * Changing the pin only moves the note in the sorted lists; updatedAt is left as is.
     */
    @Query("UPDATE notes SET isPinned = :pinned WHERE noteId = :noteId")
    suspend fun setPinned(noteId: Long, pinned: Boolean)

    /**
     * Being a Flow, the count emits again whenever the notes table changes.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE userId = :userId")
    fun getNoteCount(userId: Long): Flow<Int>
}
