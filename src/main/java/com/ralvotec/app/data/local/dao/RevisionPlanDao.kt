/*
 * Stores revision plans for lessons: due plans are streamed soonest first, and a study pass is
 * recorded by writing its time and a next due time that the caller works out.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvotec.app.data.local.entity.RevisionPlanEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RevisionPlanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPlan(plan: RevisionPlanEntity): Long

    /**
     * LIMIT 1 returns just one plan even if a lesson has several.
     */
    @Query("SELECT * FROM revision_plans WHERE lessonId = :lessonId LIMIT 1")
    suspend fun getPlanForLesson(lessonId: Long): RevisionPlanEntity?

    /** Plans whose next review is due today or earlier. */
    @Query("SELECT * FROM revision_plans WHERE nextReviewAt <= :today ORDER BY nextReviewAt ASC LIMIT 10")
    fun getPlansForReview(today: Long): Flow<List<RevisionPlanEntity>>

    /**
     * Writes both timestamps in one UPDATE; an unknown planId changes nothing.
     */
    @Query("UPDATE revision_plans SET lastReviewedAt = :now, nextReviewAt = :next WHERE planId = :planId")
    suspend fun markReviewed(planId: Long, now: Long, next: Long)

    @Delete
    suspend fun deletePlan(plan: RevisionPlanEntity)
}
