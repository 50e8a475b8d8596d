/*
 * Defines the Room table timetable_entries, holding one row per lesson slot with start and end
 * times kept in minutes.
 */
package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * By default a slot runs 480 to 510 minutes, which is 30 long. notificationId takes the clock's
 * milliseconds modulo Int.MAX_VALUE, so the value fits in an Int and stays non-negative.
 */
@Entity(tableName = "timetable_entries")
data class TimetableEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "entryId") val id: Long = 0,
    val lessonId: Long,
    val userId: Long = 1,
    val dayOfWeek: Int? = null,
    val specificDate: Long? = null,
    @ColumnInfo(name = "startTime") val startTimeMinutes: Int = 480,
    @ColumnInfo(name = "endTime") val endTimeMinutes: Int = 510,
    val isRecurring: Boolean = false,
    val notificationId: Int = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
)
