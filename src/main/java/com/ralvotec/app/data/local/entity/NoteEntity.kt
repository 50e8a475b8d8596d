package com.ralvotec.app.data.local.entity

/**
 * lessonId and courseId are both nullable, so a note may reference neither.
 */
data class NoteEntity(
    val id: Long = 0,
    val userId: Long = 1,
    val lessonId: Long? = null,
    val courseId: Long? = null,
    val title: String,
    val content: String,
    val timestamp: Long = System.currentTimeMillis(),
    val isPinned: Boolean = false
)
