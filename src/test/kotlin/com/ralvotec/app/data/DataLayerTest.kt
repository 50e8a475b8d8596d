package com.ralvotec.app.data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.data.local.AppDatabase
import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.NoteEntity
import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import com.ralvotec.app.data.local.entity.Priority
import com.ralvotec.app.data.local.entity.StudySessionLogEntity
import com.ralvotec.app.data.local.entity.TaskEntity
import com.ralvotec.app.data.local.entity.TaskStatus
import com.ralvotec.app.data.local.entity.TimetableEntity
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.data.repository.CourseRepositoryImpl
import com.ralvotec.app.data.repository.LessonRepositoryImpl
import com.ralvotec.app.data.repository.NoteRepositoryImpl
import com.ralvotec.app.data.repository.PremiumRepositoryImpl
import com.ralvotec.app.data.repository.StudySessionRepositoryImpl
import com.ralvotec.app.data.repository.TaskRepositoryImpl
import com.ralvotec.app.data.repository.TimetableRepositoryImpl
import com.ralvotec.app.data.repository.UserRepositoryImpl
import com.ralvotec.app.domain.usecase.RedeemPremiumCodeUseCase
import com.ralvotec.app.domain.usecase.RedeemResult
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The queries and rules of the Room layer, on the real AppDatabase, through the repositories. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DataLayerTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java
    ).allowMainThreadQueries().build()
    private val users = UserRepositoryImpl(db.userDao())
    private val courses = CourseRepositoryImpl(db.courseDao())
    private val lessons = LessonRepositoryImpl(db.lessonDao())
    private val tasks = TaskRepositoryImpl(db.taskDao())
    private val timetable = TimetableRepositoryImpl(db.timetableDao())
    private val notes = NoteRepositoryImpl(db.noteDao())
    private val sessions = StudySessionRepositoryImpl(db.studySessionDao())
    private val premium = PremiumRepositoryImpl(db.premiumCodeDao())

    @After fun close() = db.close()

    private fun user(phone: String = "+233201234567") = runBlocking {
        users.upsertUser(UserEntity(name = "Ama", phoneNumber = phone))
    }

    @Test fun tasksOrderByPriorityThenDueDateAndCountPendingOnes() = runBlocking {
        val uid = user()
        tasks.upsertTask(TaskEntity(userId = uid, title = "low", priority = Priority.LOW, dueDate = 1))
        tasks.upsertTask(TaskEntity(userId = uid, title = "high late", priority = Priority.HIGH, dueDate = 20))
        tasks.upsertTask(TaskEntity(userId = uid, title = "high soon", priority = Priority.HIGH, dueDate = 10))
        val doing = tasks.upsertTask(TaskEntity(userId = uid, title = "doing", status = TaskStatus.IN_PROGRESS, dueDate = 5))
        assertEquals(listOf("high soon", "high late", "doing", "low"), tasks.getTasksForUser(uid).first().map { it.title })
        assertEquals(4, tasks.getPendingTaskCount(uid).first())
        assertEquals(listOf("low", "high soon", "high late"), tasks.getUpcomingTasks(uid, 5).first().map { it.title })

        tasks.updateStatus(doing, TaskStatus.DONE, 99)
        val done = tasks.getTasksForUser(uid).first().single { it.id == doing }
        assertEquals(TaskStatus.DONE, done.status)
        assertEquals(99L, done.completedAt)
        assertEquals(3, tasks.getPendingTaskCount(uid).first())
        assertEquals(1, db.taskDao().getCompletedTaskCount(uid))
    }

    @Test fun timetableConflictsAndEntriesForADate() = runBlocking {
        val uid = user()
        val course = courses.upsertCourse(CourseEntity(userId = uid, title = "Maths", subject = "Maths"))
        val lesson = lessons.upsertLesson(LessonEntity(courseId = course, userId = uid, title = "Algebra"))
        val monday = LocalDate.of(2026, 12, 14).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        val tuesday = monday + 86_400_000L
        val weekly = timetable.upsertEntry(TimetableEntity(lessonId = lesson, userId = uid, dayOfWeek = 1,
            isRecurring = true, startTimeMinutes = 540, endTimeMinutes = 600))
        timetable.upsertEntry(TimetableEntity(lessonId = lesson, userId = uid, specificDate = tuesday,
            startTimeMinutes = 600, endTimeMinutes = 660))

        assertEquals(weekly, timetable.findConflict(uid, 1, null, 570, 630, 0)?.id)
        assertNull(timetable.findConflict(uid, 1, null, 600, 660, 0))      // touching ranges
        assertNull(timetable.findConflict(uid, 1, null, 540, 600, weekly)) // the edited entry itself
        assertNotNull(timetable.findConflict(uid, null, tuesday, 630, 700, 0))

        val dao = db.timetableDao()
        assertEquals(listOf(weekly), dao.getEntriesForDate(uid, monday, monday + 86_399_999L).first().map { it.id })
        assertEquals(listOf(600), dao.getEntriesForDate(uid, tuesday, tuesday + 86_399_999L).first().map { it.startTimeMinutes })
    }

    @Test fun courseWithLessonsAndUserScopedLessonQueries() = runBlocking {
        val uid = user()
        val other = user("+233509999999")
        val course = courses.upsertCourse(CourseEntity(userId = uid, title = "Physics", subject = "Science"))
        val otherCourse = courses.upsertCourse(CourseEntity(userId = other, title = "Art", subject = "Art"))
        val done = lessons.upsertLesson(LessonEntity(courseId = course, userId = uid, title = "Motion", content = "speed"))
        lessons.upsertLesson(LessonEntity(courseId = course, userId = uid, title = "Energy", content = "work"))
        lessons.upsertLesson(LessonEntity(courseId = otherCourse, userId = other, title = "Colour motion"))
        lessons.setCompleted(done, true)

        val withLessons = courses.getCourseWithLessons(course).first()!!
        assertEquals("Physics", withLessons.course.title)
        assertEquals(setOf("Motion", "Energy"), withLessons.lessons.map { it.title }.toSet())
        assertEquals(listOf("Energy"), lessons.getIncompleteLessons(uid).first().map { it.title })
        assertEquals(listOf("Motion"), lessons.searchLessons(uid, "motion").first().map { it.title })
        assertEquals(listOf("Energy"), lessons.searchLessons(uid, "WORK").first().map { it.title })
        assertEquals(1, lessons.getCompletedLessonsForCourse(course))
    }

    @Test fun notesPinnedFirstThenNewestAndSearchedByTitleAndContent() = runBlocking {
        val uid = user()
        val old = notes.upsertNote(NoteEntity(userId = uid, title = "Old", content = "cells", timestamp = 1))
        notes.upsertNote(NoteEntity(userId = uid, title = "New", content = "atoms", timestamp = 2))
        notes.upsertNote(NoteEntity(userId = uid, title = "Cell walls", content = "plants", timestamp = 3))
        notes.setPinned(old, true)
        assertEquals(listOf("Old", "Cell walls", "New"), notes.getAllNotes(uid).first().map { it.title })
        assertEquals(listOf("Cell walls", "Old"), notes.searchNotes(uid, "cell").first().map { it.title })
    }

    @Test fun usersPhoneClashAndPremiumWithExpiry() = runBlocking {
        val uid = user("+233201111111")
        user("+233202222222")
        assertFalse(users.isPhoneUsedByOther("+233201111111", uid))
        assertTrue(users.isPhoneUsedByOther("+233202222222", uid))

        users.updatePremiumStatus(uid, true, "CODE", 12345L)
        val premiumUser = users.getUserByPhone("+233201111111")!!
        assertTrue(premiumUser.isPremium)
        assertEquals(12345L, premiumUser.premiumExpiryDate)
        assertEquals(1, users.getTotalPremiumUsers())

        users.recordLogin(uid)
        users.recordLogin(uid)
        val loggedIn = users.getUserByPhone("+233201111111")!!
        assertEquals(2, loggedIn.loginCount)
        assertTrue(loggedIn.lastLoginAt!! > 0)
    }

    @Test fun studyMinutesTodayThisWeekAndInAnInclusiveRange() = runBlocking {
        val uid = user()
        val course = courses.upsertCourse(CourseEntity(userId = uid, title = "Bio", subject = "Bio"))
        val lesson = lessons.upsertLesson(LessonEntity(courseId = course, userId = uid, title = "Cells"))
        val dayStart = 1_000_000L
        sessions.insertSession(StudySessionLogEntity(lessonId = lesson, userId = uid, startTime = dayStart - 1, durationMinutes = 15))
        sessions.insertSession(StudySessionLogEntity(lessonId = lesson, userId = uid, startTime = dayStart, durationMinutes = 30))
        sessions.insertSession(StudySessionLogEntity(lessonId = lesson, userId = uid, startTime = dayStart + 500, durationMinutes = 10))
        assertEquals(40, sessions.getTotalMinutesToday(uid, dayStart).first())
        assertEquals(55, sessions.getTotalMinutesThisWeek(uid, dayStart - 10).first())
        assertEquals(40, sessions.getMinutesInRange(uid, dayStart, dayStart + 500))
        assertEquals(30, sessions.getMinutesInRange(uid, dayStart, dayStart + 499))
    }

    @Test fun redeemRefusesBadCodesAndActivatesAnIssuedOne() = runBlocking {
        val uid = user()
        val redeem = RedeemPremiumCodeUseCase(premium, users)
        fun message(code: String) = (runBlocking { redeem(code, uid) } as RedeemResult.Error).message
        assertEquals("Invalid code. Expected format: INGA-XXXX-XXXX-STUD", message("INGA-1234-STUD"))
        assertEquals("Invalid code. Codes must start with INGA.", message("ABCD-1234-5678-STUD"))
        assertEquals("This code is not for the Student Learning App.", message("INGA-1234-5678-ABCD"))
        // The test issues its own code, as the admin would, then redeems it once.
        val issued = "INGA" + "TEST" + "0001" + "STUD"
        premium.insertCode(PremiumCodeEntity(code = issued, phoneNumber = "+233201234567"))
        assertEquals(RedeemResult.Success, redeem("inga-test-0001-stud", uid))
        val user = users.getUserByPhone("+233201234567")!!
        assertTrue(user.isPremium)
        assertTrue(user.premiumExpiryDate > System.currentTimeMillis())
        assertTrue(premium.getByCode(issued)!!.isUsed)
        assertEquals("This code has already been used.", message(issued))
    }
}
