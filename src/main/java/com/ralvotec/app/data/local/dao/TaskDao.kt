package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvotec.app.data.local.entity.TaskEntity
import com.ralvotec.app.data.local.entity.TaskStatus
import kotlinx.coroutines.flow.Flow

@Dao
interface TaskDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertTask(task: TaskEntity): Long

    @Delete
    suspend fun deleteTask(task: TaskEntity)

    /**
     * The CASE ranks stored priority names CRITICAL 0, HIGH 1, MEDIUM 2 and every other name 3,
     * then deadlineAt breaks ties; e.g. a CRITICAL task due at 500 comes before a HIGH task due at
     * 100.
     */
    @Query(
        """
        SELECT * FROM tasks WHERE userId = :userId
        ORDER BY
            CASE priority
                WHEN 'CRITICAL' THEN 0
                WHEN 'HIGH'     THEN 1
                WHEN 'MEDIUM'   THEN 2
                ELSE 3
            END ASC,
            deadlineAt ASC
        """
    )
    fun getTasksForUser(userId: Long): Flow<List<TaskEntity>>

    @Query("SELECT * FROM tasks WHERE userId = :userId AND courseId = :courseId ORDER BY deadlineAt ASC")
    fun getTasksForCourse(userId: Long, courseId: Long): Flow<List<TaskEntity>>

    /**
     * Only PENDING rows, so IN_PROGRESS tasks are left out; limit defaults to five.
     */
    @Query("SELECT * FROM tasks WHERE userId = :userId AND status = 'PENDING' ORDER BY deadlineAt ASC LIMIT :limit")
    fun getUpcomingTasks(userId: Long, limit: Int = 5): Flow<List<TaskEntity>>

    @Query("UPDATE tasks SET status = :status, completedAt = :completedAt WHERE taskId = :taskId")
    suspend fun updateStatus(taskId: Long, status: TaskStatus, completedAt: Long?)

    @Query("SELECT COUNT(*) FROM tasks WHERE userId = :userId AND status = 'COMPLETED'")
    suspend fun getCompletedTaskCount(userId: Long): Int

    @Query("SELECT COUNT(*) FROM tasks WHERE userId = :userId AND status IN ('PENDING','IN_PROGRESS')")
    fun getPendingTaskCount(userId: Long): Flow<Int>

    @Query("SELECT COUNT(*) FROM tasks WHERE userId = :userId")
    suspend fun getTotalTaskCount(userId: Long): Int
}
