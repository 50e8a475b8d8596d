/*
 * Gives the domain layer lesson access by forwarding each call to the injected LessonDao without
 * transformation. Non-suspend methods return the DAO's result directly, and suspend methods run a
 * single DAO operation in the calling coroutine.
 */
package com.ralvotec.app.data.repository

import com.ralvotec.app.data.local.dao.LessonDao
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.domain.repository.LessonRepository
import javax.inject.Inject

class LessonRepositoryImpl @Inject constructor(private val dao: LessonDao) : LessonRepository {
    override fun getLessonsByCourse(courseId: Long)     = dao.getLessonsByCourse(courseId)
    override fun getLessonById(lessonId: Long)          = dao.getLessonById(lessonId)
    override fun getIncompleteLessons(userId: Long)     = dao.getIncompleteLessons(userId)
    /**
     * The query string is passed verbatim, so any wildcard handling or escaping is up to the DAO.
     */
    override fun searchLessons(userId: Long, query: String) = dao.searchLessons(userId, query)
    override suspend fun upsertLesson(lesson: LessonEntity) = dao.upsertLesson(lesson)
    override suspend fun deleteLesson(lesson: LessonEntity) = dao.deleteLesson(lesson)
    override suspend fun setCompleted(lessonId: Long, completed: Boolean) = dao.setCompleted(lessonId, completed)
    /**
     * Together with getCompletedLessonsForCourse this can give a course's progress, such as 3 of
     * 12 lessons done. These are two separate calls, so the two counts are not read atomically.
     */
    override suspend fun getTotalLessonsForCourse(courseId: Long) = dao.getTotalLessonsForCourse(courseId)
    override suspend fun getCompletedLessonsForCourse(courseId: Long) = dao.getCompletedLessonsForCourse(courseId)
}
