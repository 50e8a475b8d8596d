/*
 * Stores the spaced-revision schedule for lessons in Room. Each row points at a lesson through
 * lessonId and is deleted along with that lesson. lessonId is indexed but not unique.
 */
package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Smart Revision (SRS) plan for each lesson.
 */
@Entity(
    tableName = "revision_plans",
    foreignKeys = [
        ForeignKey(
            entity = LessonEntity::class,
            parentColumns = ["lessonId"],
            childColumns = ["lessonId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("lessonId")]
)
/**
 * id is stored in the planId column. nextReviewDate is stored as nextReviewAt and defaults to now
 * plus 24*60*60*1000 = 86,400,000 ms, which matches the default reviewFrequencyDays of 1. That
 * product fits in an Int before it is added to the Long.
 */
data class RevisionPlanEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "planId")
    val id: Long = 0,
    val lessonId: Long,
    @ColumnInfo(name = "nextReviewAt") val nextReviewDate: Long = System.currentTimeMillis() + 24 * 60 * 60 * 1000, // +1 day
    val reviewFrequencyDays: Int = 1,
    val lastReviewedAt: Long? = null,
    val reviewCount: Int = 0
)
