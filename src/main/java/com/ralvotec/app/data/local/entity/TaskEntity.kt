package com.ralvotec.app.data.local.entity

/**
 * createdAt is stamped when the object is built; dueDate, courseId and completedAt may be null.
 */
data class TaskEntity(
    val id: Long = 0,
    val userId: Long,
    val title: String,
    val description: String = "",
    val category: TaskCategory = TaskCategory.ASSIGNMENT,
    val priority: Priority = Priority.MEDIUM,
    val status: TaskStatus = TaskStatus.TODO,
    val dueDate: Long? = null,
    val courseId: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val completedAt: Long? = null
)
