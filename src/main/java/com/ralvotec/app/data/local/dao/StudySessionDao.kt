/*
 * Logs study sessions and sums a user's minutes since a week start, since a day start, or between
 * two times. COALESCE turns the NULL that SUM gives for no rows into 0, so a user with no sessions
 * gets 0 rather than null.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ralvotec.app.data.local.entity.StudySessionLogEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StudySessionDao {

    /**
     * Uses the default ABORT strategy, so a clash on a unique key throws instead of replacing.
     */
    @Insert
    suspend fun insertSession(session: StudySessionLogEntity): Long

    @Query("SELECT * FROM study_sessions WHERE userId = :userId ORDER BY startedAt DESC")
    fun getSessionsForUser(userId: Long): Flow<List<StudySessionLogEntity>>

    @Query("SELECT COALESCE(SUM(durationMinutes),0) FROM study_sessions WHERE userId = :userId AND startedAt >= :weekStart")
    fun getTotalMinutesThisWeek(userId: Long, weekStart: Long): Flow<Int>

    @Query("SELECT COALESCE(SUM(durationMinutes),0) FROM study_sessions WHERE userId = :userId AND startedAt >= :dayStart")
    fun getTotalMinutesToday(userId: Long, dayStart: Long): Flow<Int>

    /**
     * BETWEEN includes both ends, so a session starting exactly at end is counted.
     */
    @Query("SELECT COALESCE(SUM(durationMinutes),0) FROM study_sessions WHERE userId = :userId AND startedAt BETWEEN :start AND :end")
    suspend fun getMinutesInRange(userId: Long, start: Long, end: Long): Int
}
