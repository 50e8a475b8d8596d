/*
 * Lesson queries by course, user, id and search text are Flows, while counts and writes are
 * suspend calls for progress tracking.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.LessonEntity
import kotlinx.coroutines.flow.Flow

interface LessonRepository {
    fun getLessonsByCourse(courseId: Long): Flow<List<LessonEntity>>
    fun getIncompleteLessons(userId: Long): Flow<List<LessonEntity>>
    /**
     * Completed and total counts are separate one-shot reads, so a progress ratio needs both, and
     * the total may be zero.
     */
    suspend fun getCompletedLessonsForCourse(courseId: Long): Int
    suspend fun getTotalLessonsForCourse(courseId: Long): Int
    fun getLessonById(lessonId: Long): Flow<LessonEntity?>
    fun searchLessons(userId: Long, query: String): Flow<List<LessonEntity>>
    suspend fun upsertLesson(lesson: LessonEntity): Long
    suspend fun setCompleted(lessonId: Long, completed: Boolean)
    suspend fun deleteLesson(lesson: LessonEntity)
}
