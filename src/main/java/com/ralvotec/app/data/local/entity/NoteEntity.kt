/*
 * Room entity for the notes table, where a note may link to a lesson, a course, or neither.
 */
package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Properties content and timestamp are stored in columns body and updatedAt.
 */
@Entity(tableName = "notes")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "noteId") val id: Long = 0,
    val userId: Long = 1,
    val lessonId: Long? = null,
    val courseId: Long? = null,
    val title: String,
    @ColumnInfo(name = "body") val content: String,
    @ColumnInfo(name = "updatedAt") val timestamp: Long = System.currentTimeMillis(),
    val isPinned: Boolean = false
)
