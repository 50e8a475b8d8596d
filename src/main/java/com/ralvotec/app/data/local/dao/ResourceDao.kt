/*
 * Holds resources owned by a user and optionally attached to a lesson, listed newest first by
 * createdAt. Type filtering compares the stored enum name that Converters writes, and a lesson's
 * resources can be removed one at a time or all at once.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.data.local.entity.ResourceType
import kotlinx.coroutines.flow.Flow

@Dao
interface ResourceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertResource(resource: ResourceEntity): Long

    @Delete
    suspend fun deleteResource(resource: ResourceEntity)

    @Query("SELECT * FROM resources WHERE lessonId = :lessonId ORDER BY createdAt DESC")
    fun getResourcesForLesson(lessonId: Long): Flow<List<ResourceEntity>>

    @Query("SELECT * FROM resources WHERE userId = :userId ORDER BY createdAt DESC")
    fun getResourcesForUser(userId: Long): Flow<List<ResourceEntity>>

    /**
     * type is bound as its enum name, the same text the column holds, so the match is exact.
     */
    @Query("SELECT * FROM resources WHERE userId = :userId AND type = :type ORDER BY createdAt DESC")
    fun getResourcesForUserByType(userId: Long, type: ResourceType): Flow<List<ResourceEntity>>

    @Query("SELECT COUNT(*) FROM resources WHERE userId = :userId")
    suspend fun getResourceCount(userId: Long): Int

    /** Search across title and description. */
    @Query("SELECT * FROM resources WHERE userId = :userId AND (title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%') ORDER BY createdAt DESC")
    fun searchResources(userId: Long, query: String): Flow<List<ResourceEntity>>

    /**
     * Removes only resource rows; the lesson itself is untouched, and a lessonId with no resources
     * deletes nothing.
     */
    @Query("DELETE FROM resources WHERE lessonId = :lessonId")
    suspend fun deleteAllForLesson(lessonId: Long)
}
