/*
 * Gives the domain layer resource access by passing each call unchanged to the injected
 * ResourceDao. Reads are scoped by lesson or by user, and writes take whole entities.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.ResourceDao
import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.data.local.entity.ResourceType
import com.ralvotec.app.domain.repository.ResourceRepository
import javax.inject.Inject

class ResourceRepositoryImpl @Inject constructor(private val dao: ResourceDao) : ResourceRepository {
    override fun getResourcesForLesson(lessonId: Long)         = dao.getResourcesForLesson(lessonId)
    override fun getResourcesForUser(userId: Long)             = dao.getResourcesForUser(userId)
    /**
     * Narrows the per-user lookup to one ResourceType, which is passed to the DAO unchanged.
     */
    override fun getResourcesForUserByType(userId: Long, type: ResourceType) = dao.getResourcesForUserByType(userId, type)
    /**
     * The query text reaches the DAO as is; matching rules are set by the DAO query.
     */
    override fun searchResources(userId: Long, query: String)  = dao.searchResources(userId, query)
    override suspend fun upsertResource(resource: ResourceEntity) = dao.upsertResource(resource)
    override suspend fun deleteResource(resource: ResourceEntity) = dao.deleteResource(resource)
    /**
     * Suspend, so the count is fetched once for each call, unlike the non-suspend lookups above.
     */
    override suspend fun getResourceCount(userId: Long)        = dao.getResourceCount(userId)
}
