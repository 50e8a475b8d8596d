/*
 * Declares course storage operations: Flow members expose observable results, including courses
 * joined with their lessons, while suspend members perform one-shot writes.
 */
package com.ralvotec.app.domain.repository

import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.local.relations.CourseWithLessons
import kotlinx.coroutines.flow.Flow

interface CourseRepository {
    fun getAllCoursesWithLessons(userId: Long): Flow<List<CourseWithLessons>>
    /**
     * The nullable element lets the stream report an absent course.
     */
    fun getCourseWithLessons(courseId: Long): Flow<CourseWithLessons?>
    fun getCoursesForUser(userId: Long): Flow<List<CourseEntity>>
    suspend fun upsertCourse(course: CourseEntity): Long
    suspend fun deleteCourse(course: CourseEntity)
    suspend fun archiveCourse(courseId: Long)
}
