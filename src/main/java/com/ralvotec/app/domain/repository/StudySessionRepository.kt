/*
 * Logs study sessions and reports minute totals; the caller supplies the day, week or range
 * boundaries as Long values.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.StudySessionLogEntity
import kotlinx.coroutines.flow.Flow

interface StudySessionRepository {
    suspend fun insertSession(session: StudySessionLogEntity): Long
    fun getSessionsForUser(userId: Long): Flow<List<StudySessionLogEntity>>
    /**
     * Both totals emit Int?, so callers must handle null, unlike getMinutesInRange.
     */
    fun getTotalMinutesToday(userId: Long, dayStart: Long): Flow<Int?>
    fun getTotalMinutesThisWeek(userId: Long, weekStart: Long): Flow<Int?>
    suspend fun getMinutesInRange(userId: Long, start: Long, end: Long): Int
}
