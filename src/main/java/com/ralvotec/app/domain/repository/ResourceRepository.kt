/*
 * Resource reads per user, type, lesson or search text are Flows; the count and writes are suspend
 * calls run once.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.data.local.entity.ResourceType
import kotlinx.coroutines.flow.Flow

interface ResourceRepository {
    fun getResourcesForUser(userId: Long): Flow<List<ResourceEntity>>
    /**
     * Narrows the per-user list to one ResourceType.
     */
    fun getResourcesForUserByType(userId: Long, type: ResourceType): Flow<List<ResourceEntity>>
    fun getResourcesForLesson(lessonId: Long): Flow<List<ResourceEntity>>
    fun searchResources(userId: Long, query: String): Flow<List<ResourceEntity>>
    suspend fun getResourceCount(userId: Long): Int
    suspend fun upsertResource(resource: ResourceEntity): Long
    suspend fun deleteResource(resource: ResourceEntity)
}
