package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id column is stored as taskId and dueDate as deadlineAt, and an id of 0 lets Room assign the
 * key on insert; createdAt takes the time the object is built.
 */
@Entity(tableName = "tasks")
data class TaskEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "taskId") val id: Long = 0,
    val userId: Long,
    val title: String,
    val description: String = "",
    val category: TaskCategory = TaskCategory.ASSIGNMENT,
    val priority: Priority = Priority.MEDIUM,
    val status: TaskStatus = TaskStatus.TODO,
    @ColumnInfo(name = "deadlineAt") val dueDate: Long? = null,
    val courseId: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val completedAt: Long? = null
)
