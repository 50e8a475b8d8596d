package com.ralvotec.app.data.local.entity

/**
 * userId defaults to 1; createdAt is read when each instance is built.
 */
data class CourseEntity(
    val id: Long = 0,
    val userId: Long = 1,
    val title: String,
    val subject: String,
    val description: String? = null,
    val colorHex: String = "#6C63FF",
    val iconName: String = "Book",
    val createdAt: Long = System.currentTimeMillis(),
    val isArchived: Boolean = false
)
