package com.ralvotec.app.presentation.screens.lessons

import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.NoteEntity
import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.data.local.entity.UserEntity

/**
 * isLoading defaults to true, so a fresh state reads as loading until data first arrives.
 */
data class LessonDetailState(
    val lesson: LessonEntity? = null,
    val user: UserEntity? = null,
    val resources: List<ResourceEntity> = emptyList(),
    val notes: List<NoteEntity> = emptyList(),
    /** All of the user's notes, for the free plan's note limit. */
    val noteCount: Int = 0,
    val isLoading: Boolean = true
)
