/*
 * Passes timetable entry storage and the slot conflict check through to the injected TimetableDao.
 * Entries can be removed either as an entity or by id.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.TimetableDao
import com.ralvotec.app.data.local.entity.TimetableEntity
import com.ralvotec.app.domain.repository.TimetableRepository
import javax.inject.Inject

class TimetableRepositoryImpl @Inject constructor(
    private val dao: TimetableDao
) : TimetableRepository {
    override fun getRecurringEntries(userId: Long) = dao.getRecurringEntries(userId)
    override fun getAllEntries(userId: Long)        = dao.getAllEntries(userId)
    override suspend fun upsertEntry(entry: TimetableEntity) = dao.upsertEntry(entry)
    override suspend fun deleteEntry(entry: TimetableEntity) = dao.deleteEntry(entry)
    /**
     * Deletes by id alone, for callers that hold no entity.
     */
    override suspend fun deleteById(id: Long)               = dao.deleteById(id)
    /**
     * Checks a proposed slot in which either dayOfWeek or specificDate may be null. excludeId is
     * forwarded so the DAO can leave one entry out, and all overlap logic lives in the DAO.
     */
    override suspend fun findConflict(
        userId: Long, dayOfWeek: Int?, specificDate: Long?,
        startTime: Int, endTime: Int, excludeId: Long
    ) = dao.findConflict(userId, dayOfWeek, specificDate, startTime, endTime, excludeId)
}
