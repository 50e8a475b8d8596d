/*
 * Stores timetable entries, either recurring on a weekday or fixed to one date, and finds which
 * apply to a day and whether a time range clashes with an existing entry.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvotec.app.data.local.entity.TimetableEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TimetableDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertEntry(entry: TimetableEntity): Long

    @Delete
    suspend fun deleteEntry(entry: TimetableEntity)

    @Query("DELETE FROM timetable_entries WHERE entryId = :id")
    suspend fun deleteById(id: Long)

    @Query("SELECT * FROM timetable_entries WHERE userId = :userId ORDER BY startTime ASC")
    fun getAllEntries(userId: Long): Flow<List<TimetableEntity>>

    /** Entries for a specific date (covers both recurring and one-off). */
    @Query(
        """
        SELECT * FROM timetable_entries
        WHERE userId = :userId
          AND (specificDate BETWEEN :dayStart AND :dayEnd
               OR (isRecurring = 1 AND dayOfWeek = (strftime('%w', :dayStart / 1000, 'unixepoch') + 0)))
        ORDER BY startTime ASC
        """
    )
    /**
     * The weekday is taken in UTC from dayStart converted to seconds, 0 for Sunday, and + 0 makes
     * strftime's text a number; e.g. dayStart 0 gives 4, Thursday, so recurring rows need that
     * numbering. BETWEEN includes both ends.
     */
    fun getEntriesForDate(userId: Long, dayStart: Long, dayEnd: Long): Flow<List<TimetableEntity>>

    @Query("SELECT * FROM timetable_entries WHERE lessonId = :lessonId")
    suspend fun getEntriesForLesson(lessonId: Long): List<TimetableEntity>

    /** Conflict check — returns entries that overlap with given range on same day. */
    @Query(
        """
        SELECT * FROM timetable_entries
        WHERE userId = :userId
          AND (dayOfWeek = :dayOfWeek OR specificDate = :specificDate)
          AND entryId != :excludeId
          AND NOT (:endTime <= startTime OR :startTime >= endTime)
        LIMIT 1
        """
    )
    /**
     * Touching ranges don't clash: against 540 to 600, a new 600 to 660 passes while 570 to 630 is
     * returned. A null dayOfWeek or specificDate never equals in SQL, so only the other can match;
     * pass the edited entry's id as excludeId.
     */
    suspend fun findConflict(
        userId: Long,
        dayOfWeek: Int?,
        specificDate: Long?,
        startTime: Int,
        endTime: Int,
        excludeId: Long = 0,
    ): TimetableEntity?

    @Query("SELECT * FROM timetable_entries WHERE userId = :userId AND isRecurring = 1")
    fun getRecurringEntries(userId: Long): Flow<List<TimetableEntity>>
}
