/*
 * Per-user timetable entries: recurring or full listings, writes, deletes and a conflict lookup.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.TimetableEntity
import kotlinx.coroutines.flow.Flow

interface TimetableRepository {
    fun getRecurringEntries(userId: Long): Flow<List<TimetableEntity>>
    fun getAllEntries(userId: Long): Flow<List<TimetableEntity>>
    suspend fun upsertEntry(entry: TimetableEntity): Long
    suspend fun deleteEntry(entry: TimetableEntity)
    suspend fun deleteById(id: Long)
    /**
     * dayOfWeek and specificDate are both nullable; excludeId names an entry to leave out, and the
     * result is one entry or null.
     */
    suspend fun findConflict(userId: Long, dayOfWeek: Int?, specificDate: Long?, startTime: Int, endTime: Int, excludeId: Long): TimetableEntity?
}
