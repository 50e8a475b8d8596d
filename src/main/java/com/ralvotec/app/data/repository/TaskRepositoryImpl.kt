/*
 * Forwards task storage calls from the domain layer to the injected TaskDao. No argument is
 * validated and no result is changed on the way through.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.TaskDao
import com.ralvotec.app.data.local.entity.TaskEntity
import com.ralvotec.app.data.local.entity.TaskStatus
import com.ralvotec.app.domain.repository.TaskRepository
import javax.inject.Inject

class TaskRepositoryImpl @Inject constructor(private val dao: TaskDao) : TaskRepository {
    override fun getTasksForUser(userId: Long)                 = dao.getTasksForUser(userId)
    /**
     * limit caps how many tasks the DAO returns. It is not checked here, so a zero or negative
     * value reaches the DAO as is.
     */
    override fun getUpcomingTasks(userId: Long, limit: Int)    = dao.getUpcomingTasks(userId, limit)
    override fun getPendingTaskCount(userId: Long)             = dao.getPendingTaskCount(userId)
    override suspend fun upsertTask(task: TaskEntity)          = dao.upsertTask(task)
    override suspend fun deleteTask(task: TaskEntity)          = dao.deleteTask(task)
    /**
     * completedAt is nullable and is passed along independently of status; this class does not
     * check that the two agree.
     */
    override suspend fun updateStatus(taskId: Long, status: TaskStatus, completedAt: Long?) = dao.updateStatus(taskId, status, completedAt)
    override suspend fun getTotalTaskCount(userId: Long)       = dao.getTotalTaskCount(userId)
}
