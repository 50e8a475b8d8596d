/*
 * Logs study sessions per lesson as Room rows. Each log is deleted when its lesson is deleted, and
 * lessonId is indexed for these lookups.
 */
package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Study session log (manual, Pomodoro, or TTS-based listening).
 */
@Entity(
    tableName = "study_sessions",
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
 * startTime (stored as startedAt) and endTime both default to the moment of construction, so a row
 * built with defaults spans zero time. durationMinutes is required and stored separately from the
 * timestamps. userId defaults to 1.
 */
data class StudySessionLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val lessonId: Long,
    val userId: Long = 1L,
    @ColumnInfo(name = "startedAt") val startTime: Long = System.currentTimeMillis(),
    val endTime: Long = System.currentTimeMillis(),
    val durationMinutes: Int,
    val sessionType: SessionType = SessionType.MANUAL
)
