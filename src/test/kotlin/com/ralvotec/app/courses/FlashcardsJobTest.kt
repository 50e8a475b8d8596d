package com.ralvotec.app.courses

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.TestApp
import com.ralvotec.app.data.local.AppDatabase
import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.local.entity.FlashcardDifficulty.EASY
import com.ralvotec.app.data.local.entity.FlashcardDifficulty.HARD
import com.ralvotec.app.data.local.entity.FlashcardEntity
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.data.repository.FlashcardRepositoryImpl
import com.ralvotec.app.presentation.screens.flashcards.FlashcardViewModel
import com.ralvotec.app.waitUntilText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Writes the lesson "Atoms" with two cards (in this order) into [db]; returns the lesson's id. */
private fun writeTwoCards(db: AppDatabase, uid: Long): Long = runBlocking {
    val course = db.courseDao().upsertCourse(CourseEntity(userId = uid, title = "Chemistry", subject = "Science"))
    val lesson = db.lessonDao().upsertLesson(LessonEntity(courseId = course, userId = uid, title = "Atoms"))
    db.flashcardDao().upsertFlashcard(FlashcardEntity(lessonId = lesson, userId = uid, question = "Symbol of gold?", answer = "Au", createdAt = 1))
    db.flashcardDao().upsertFlashcard(FlashcardEntity(lessonId = lesson, userId = uid, question = "Charge of an electron?", answer = "Negative", createdAt = 2))
    lesson
}

/** Flashcards end to end, through MainActivity from the lesson's detail. */
@RunWith(AndroidJUnit4::class)
class FlashcardsJobTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    @Test fun flipRateSummaryRestart() {
        val lesson = writeTwoCards(app.db, app.signIn())
        app.launch()
        rule.openLessonFromDashboard("Ama Mensah", "Atoms")
        rule.waitUntilText("Flashcards")
        rule.onNodeWithText("Flashcards").performClick()

        rule.waitUntilText("Symbol of gold?")
        rule.onNodeWithText("Symbol of gold?").performClick()  // a tap flips the card
        rule.waitUntilText("Au")
        rule.onNodeWithText("Easy").performClick()
        rule.waitUntilText("Charge of an electron?")
        rule.onNodeWithText("Show Answer").performClick()
        rule.onNodeWithText("Hard").performClick()

        rule.waitUntilText("Session Complete!")
        rule.onNodeWithText("Easy: 1").assertExists()
        rule.onNodeWithText("Hard: 1").assertExists()
        rule.waitUntil(10_000) { runBlocking { app.db.flashcardDao().getFlashcardsForLesson(lesson).first() }.map { it.difficulty } == listOf(EASY, HARD) }
        rule.onNodeWithText("Restart").performClick()
        rule.waitUntilText("Symbol of gold?")
    }
}

/** The session rule below the UI, on a real repository and database. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FlashcardSessionRuleTest {
    @Test fun ratingTheLastCardFinishesWithoutMovingPastIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val vm = FlashcardViewModel(FlashcardRepositoryImpl(db.flashcardDao()), UserPreferences(context))
        vm.loadCards(writeTwoCards(db, 1L))
        fun idleUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        idleUntil { vm.state.value.cards.size == 2 }

        vm.rateCard(EASY)
        vm.rateCard(HARD)
        // Both ratings stored and the list they change emitted again: the session stays finished on the last card.
        idleUntil { vm.state.value.cards.map { it.difficulty } == listOf(EASY, HARD) }
        val s = vm.state.value
        assertEquals(listOf(EASY, HARD), s.cards.map { it.difficulty })
        assertTrue(s.isFinished)
        assertEquals(1, s.currentIndex)
        assertEquals(1 to 1, s.easyCount to s.hardCount)
        db.close()
    }
}
