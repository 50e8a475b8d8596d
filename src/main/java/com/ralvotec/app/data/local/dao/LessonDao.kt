/*
 * Manages lessons within courses: upserts, completion flags, manual ordering and the two counts
 * that give course progress, e.g. 12 total and 3 completed means 3 of 12 done. User-scoped reads
 * join to courses and filter on the course's userId.
 */
package com.ralvotec.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralvotec.app.data.local.entity.LessonEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LessonDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertLesson(lesson: LessonEntity): Long

    @Delete
    suspend fun deleteLesson(lesson: LessonEntity)

    @Query("SELECT * FROM lessons WHERE lessonId = :lessonId LIMIT 1")
    fun getLessonById(lessonId: Long): Flow<LessonEntity?>

    /**
     * orderIndex decides the order; dayOfWeek and then startTime only break ties between lessons
     * with equal indexes.
     */
    @Query("SELECT * FROM lessons WHERE courseId = :courseId ORDER BY orderIndex ASC, dayOfWeek ASC, startTime ASC")
    fun getLessonsByCourse(courseId: Long): Flow<List<LessonEntity>>

    @Query("UPDATE lessons SET isCompleted = :completed WHERE lessonId = :lessonId")
    suspend fun setCompleted(lessonId: Long, completed: Boolean)

    @Query("UPDATE lessons SET orderIndex = :index WHERE lessonId = :lessonId")
    suspend fun updateOrderIndex(lessonId: Long, index: Int)

    @Query("SELECT COUNT(*) FROM lessons WHERE courseId = :courseId")
    suspend fun getTotalLessonsForCourse(courseId: Long): Int

    @Query("SELECT COUNT(*) FROM lessons WHERE courseId = :courseId AND isCompleted = 1")
    suspend fun getCompletedLessonsForCourse(courseId: Long): Int

    /** Lessons that haven't been completed for the given user. */
    @Query(
        """
        SELECT l.* FROM lessons l
        JOIN courses c ON l.courseId = c.courseId
        WHERE c.userId = :userId AND l.isCompleted = 0
        ORDER BY l.dayOfWeek ASC, l.startTime ASC LIMIT 5
        """
    )
    /**
     * At most five rows, earliest dayOfWeek and startTime first, across all of the user's courses.
     */
    fun getIncompleteLessons(userId: Long): Flow<List<LessonEntity>>

    /** Returns lessons whose title or content contains the query string. */
    @Query(
        """
        SELECT l.* FROM lessons l
        JOIN courses c ON l.courseId = c.courseId
        WHERE c.userId = :userId AND (l.title LIKE '%' || :query || '%' OR l.content LIKE '%' || :query || '%')
        ORDER BY l.title ASC
        """
    )
    /**
     * SQLite LIKE ignores ASCII case, and % or _ inside query act as wildcards; an empty query
     * matches every lesson with a non-null title or content.
     */
    fun searchLessons(userId: Long, query: String): Flow<List<LessonEntity>>
}
