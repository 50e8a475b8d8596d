/*
 * Gives the domain layer course storage by passing each call straight to the injected CourseDao,
 * with no caching, checks or mapping, so every result and any error comes from the DAO unchanged.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.CourseDao
import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.domain.repository.CourseRepository
import javax.inject.Inject

class CourseRepositoryImpl @Inject constructor(private val dao: CourseDao) : CourseRepository {
    override fun getCoursesForUser(userId: Long)           = dao.getCoursesForUser(userId)
    /**
     * Takes a user id even though it returns courses with their lessons; the id goes to the DAO as
     * its filter.
     */
    override fun getAllCoursesWithLessons(userId: Long)    = dao.getAllCoursesWithLessons(userId)
    override fun getCourseWithLessons(courseId: Long)      = dao.getCourseWithLessons(courseId)
    /**
     * The DAO alone decides whether this inserts or updates.
     */
    override suspend fun upsertCourse(course: CourseEntity) = dao.upsertCourse(course)
    override suspend fun deleteCourse(course: CourseEntity) = dao.deleteCourse(course)
    override suspend fun archiveCourse(courseId: Long)     = dao.archiveCourse(courseId)
}
