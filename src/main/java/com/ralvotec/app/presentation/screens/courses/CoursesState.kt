/*
 * Holds the courses screen's signed-in user, courses with lessons, grid-or-list layout choice and
 * loading flag; it starts loading, in grid layout.
 */
package com.ralvotec.app.presentation.screens.courses

import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.data.local.relations.CourseWithLessons

data class CoursesState(
    val user: UserEntity? = null,
    val courses: List<CourseWithLessons> = emptyList(),
    val isGridView: Boolean = true,
    val isLoading: Boolean = true
)
