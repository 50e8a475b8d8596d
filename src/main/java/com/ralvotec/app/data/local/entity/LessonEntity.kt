/*
 * Room entity for the lessons table, where each lesson links to a course by courseId.
 */
package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate lessonId; dayOfWeek and startTime may stay null, and other fields
 * default, such as 30 minutes and MEDIUM priority.
 */
@Entity(tableName = "lessons")
data class LessonEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "lessonId") val id: Long = 0,
    val courseId: Long,
    val userId: Long = 1,
    val title: String,
    val content: String = "",
    val priority: Priority = Priority.MEDIUM,
    val estimatedDurationMinutes: Int = 30,
    val isCompleted: Boolean = false,
    val orderIndex: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val dayOfWeek: Int? = null,
    val startTime: Int? = null
)
