/*
 * Reads and writes course rows, each tied to a user, and loads them with their lessons through the
 * CourseWithLessons relation. Queries returning Flow emit again whenever Room sees the tables they
 * read change; suspend ones run once.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.local.relations.CourseWithLessons
import kotlinx.coroutines.flow.Flow

@Dao
interface CourseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCourse(course: CourseEntity): Long

    @Delete
    suspend fun deleteCourse(course: CourseEntity)

    @Query("SELECT * FROM courses WHERE courseId = :courseId LIMIT 1")
    fun getCourseById(courseId: Long): Flow<CourseEntity?>

    @Query("SELECT * FROM courses WHERE userId = :userId ORDER BY courseCode ASC")
    fun getCoursesForUser(userId: Long): Flow<List<CourseEntity>>

    @Transaction
    @Query("SELECT * FROM courses WHERE userId = :userId ORDER BY courseCode ASC")
    fun getAllCoursesWithLessons(userId: Long): Flow<List<CourseWithLessons>>

    @Transaction
    @Query("SELECT * FROM courses WHERE courseId = :courseId LIMIT 1")
    fun getCourseWithLessons(courseId: Long): Flow<CourseWithLessons?>

    @Query("SELECT COUNT(*) FROM courses WHERE userId = :userId")
    suspend fun getCourseCount(userId: Long): Int

    /**
     * Only clears isActive; the row stays, and getCoursesForUser does not filter on isActive, so
     * archived courses still appear there.
     */
    @Query("UPDATE courses SET isActive = 0 WHERE courseId = :courseId")
    suspend fun archiveCourse(courseId: Long)
}
