/*
 * Passes study session logging and minute totals through to the injected StudySessionDao. Every
 * time boundary is supplied by the caller.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.StudySessionDao
import com.ralvotec.app.data.local.entity.StudySessionLogEntity
import com.ralvotec.app.domain.repository.StudySessionRepository
import javax.inject.Inject

class StudySessionRepositoryImpl @Inject constructor(private val dao: StudySessionDao) : StudySessionRepository {
    override fun getSessionsForUser(userId: Long)              = dao.getSessionsForUser(userId)
    /**
     * weekStart and dayStart come from the caller; this class computes no calendar boundaries, so
     * time zone handling lies outside it.
     */
    override fun getTotalMinutesThisWeek(userId: Long, weekStart: Long) = dao.getTotalMinutesThisWeek(userId, weekStart)
    override fun getTotalMinutesToday(userId: Long, dayStart: Long)     = dao.getTotalMinutesToday(userId, dayStart)
    override suspend fun insertSession(session: StudySessionLogEntity) = dao.insertSession(session)
    /**
     * Both range ends come from the caller; whether each end is inclusive is fixed by the DAO
     * query.
     */
    override suspend fun getMinutesInRange(userId: Long, start: Long, end: Long) = dao.getMinutesInRange(userId, start, end)
}
