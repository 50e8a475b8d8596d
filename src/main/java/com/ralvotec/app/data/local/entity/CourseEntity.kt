/*
 * Room entity for the courses table, where only title and subject are required and every other
 * column has a default.
 */
package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key, stored in column courseId; createdAt takes the clock time
 * when the object is built.
 */
@Entity(tableName = "courses")
data class CourseEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "courseId") val id: Long = 0,
    val userId: Long = 1,
    val title: String,
    val subject: String,
    val description: String? = null,
    val colorHex: String = "#6C63FF",
    val iconName: String = "Book",
    val createdAt: Long = System.currentTimeMillis(),
    val isArchived: Boolean = false,
    val courseCode: String = "",
    val isActive: Boolean = true
)
