/*
 * Task operations per user: observed lists and pending count, a one-shot total, and writes
 * including status changes.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.TaskEntity
import com.ralvotec.app.data.local.entity.TaskStatus
import kotlinx.coroutines.flow.Flow

interface TaskRepository {
    fun getTasksForUser(userId: Long): Flow<List<TaskEntity>>
    /**
     * Callers that omit limit pass 5.
     */
    fun getUpcomingTasks(userId: Long, limit: Int = 5): Flow<List<TaskEntity>>
    fun getPendingTaskCount(userId: Long): Flow<Int>
    suspend fun getTotalTaskCount(userId: Long): Int
    suspend fun upsertTask(task: TaskEntity): Long
    /**
     * completedAt is nullable, so a status change can carry no completion time.
     */
    suspend fun updateStatus(taskId: Long, status: TaskStatus, completedAt: Long?)
    suspend fun deleteTask(task: TaskEntity)
}
