package com.ralvotec.app.courses

import android.os.Bundle
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.TestApp
import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.Priority
import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.waitUntilText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers

/** On the dashboard, once [userName]'s data is in, opens the lesson [title] among the lessons to study. */
internal fun ComposeTestRule.openLessonFromDashboard(userName: String, title: String) {
    waitUntilText("Hello, $userName!")
    onNode(hasScrollToNodeAction()).performScrollToNode(hasText(title))
    onNodeWithText(title).performClick()
}

/** Courses and lessons end to end, through MainActivity. */
@RunWith(AndroidJUnit4::class)
class CoursesJobTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    private val premium = UserEntity(name = "Kofi Boateng", phoneNumber = "+233201112223", isPremium = true, ttsSpeed = 1.5f)
    private val text = "Plants turn light into sugar."

    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Writes the course "Biology" with [lessons] in order (45 minutes each); returns its id. */
    private fun writeCourse(uid: Long, vararg lessons: String): Long = runBlocking {
        val id = app.db.courseDao().upsertCourse(CourseEntity(userId = uid, title = "Biology", subject = "Science"))
        lessons.forEachIndexed { i, title ->
            app.db.lessonDao().upsertLesson(LessonEntity(courseId = id, userId = uid, title = title, content = text, estimatedDurationMinutes = 45, orderIndex = i))
        }
        id
    }

    private fun openCourses() {
        app.launch()
        rule.waitUntilText("Today's study")
        rule.onAllNodes(hasText("Courses") and hasClickAction()).onLast().performClick()  // the bottom bar
    }

    @Test fun addCourseSeeItInListAndDetailThenDelete() {
        app.signIn()  // a free user: courses are open to all, lessons are not
        openCourses()
        rule.waitUntilText("No Courses Yet")
        rule.onNodeWithContentDescription("Add course").performClick()
        rule.waitUntilText("Add Course")
        rule.onNode(hasSetTextAction() and hasText("Course Title")).performTextInput("Organic Chemistry")
        rule.onNodeWithText("Save").assertIsNotEnabled()
        rule.onNode(hasSetTextAction() and hasText("Subject")).performTextInput("Chemistry")
        rule.onNodeWithText("Save").assertIsEnabled().performClick()

        rule.waitUntilText("0/0 lessons")  // the grid card
        rule.onNodeWithContentDescription("Toggle view").performClick()
        rule.waitUntilText("0 lessons · 0 completed")    // the list row
        rule.onNodeWithText("Organic Chemistry").performClick()

        // The detail; a free user gets the message instead of the add action.
        rule.waitUntilText("Upgrade to Premium to add lessons")
        rule.onNodeWithText("0 lessons · 0 completed").assertExists()
        waitFor(hasContentDescription("Delete course"))  // the course has loaded
        rule.onNodeWithContentDescription("Add lesson").assertDoesNotExist()
        rule.onNodeWithContentDescription("Delete course").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntilText("No Courses Yet")
    }

    @Test fun coursesLessonsAndStudyBelongToTheSignedInUser() {
        val first = runBlocking { app.db.userDao().upsertUser(UserEntity(name = "First Free", phoneNumber = "+233200000001")) }
        runBlocking { app.db.courseDao().upsertCourse(CourseEntity(userId = first, title = "First's Biology", subject = "Science")) }
        app.signIn(premium)
        openCourses()
        rule.waitUntilText("No Courses Yet")
        rule.onNodeWithContentDescription("Add course").performClick()
        rule.onNode(hasSetTextAction() and hasText("Course Title")).performTextInput("Physics")
        rule.onNode(hasSetTextAction() and hasText("Subject")).performTextInput("Science")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntilText("0/0 lessons")  // the grid card
        rule.onNodeWithText("Physics").performClick()
        waitFor(hasContentDescription("Add lesson"))  // the premium check reads the signed-in user
        rule.onNodeWithContentDescription("Add lesson").performClick()
        rule.onNode(hasSetTextAction() and hasText("Lesson Title *")).performTextInput("Motion")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntilText("1 lessons · 0 completed")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Home").performClick()

        rule.openLessonFromDashboard(premium.name, "Motion")
        rule.waitUntilText("Mark Complete")
        rule.onNodeWithText("Mark Complete").performClick()
        rule.waitUntilText("Mark Incomplete")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitUntilText("No lessons waiting")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Today's study"))
        rule.waitUntilText("30 / 60 min")  // the lesson's 30 minutes, in the second user's own figures
        rule.onNodeWithText("1").assertExists()  // their one course
    }

    @Test fun addLessonGoesToTheEndOfTheCourse() {
        val uid = app.signIn(premium)
        val courseId = writeCourse(uid, "Cells")
        openCourses()
        rule.waitUntilText("Biology")
        rule.onNodeWithText("Biology").performClick()
        rule.waitUntilText("1 lessons · 0 completed")
        rule.onNodeWithContentDescription("Add lesson").performClick()
        rule.waitUntilText("Add Lesson")
        rule.onNode(hasSetTextAction() and hasText("Lesson Title *")).performTextInput("Genetics")
        rule.onNodeWithText("High").performClick()
        rule.onNodeWithText("Save").performClick()

        rule.waitUntilText("2 lessons · 0 completed")
        rule.onNodeWithText("Genetics").assertExists()
        val lessons = runBlocking { app.db.lessonDao().getLessonsByCourse(courseId).first() }
        assertEquals(listOf("Cells" to 0, "Genetics" to 1), lessons.map { it.title to it.orderIndex })
        assertEquals(Priority.HIGH, lessons[1].priority)
    }

    @Test fun lessonDetailReadsAloudTakesNotesAndLogsCompletion() {
        val uid = app.signIn(premium)
        writeCourse(uid, "Photosynthesis")
        val lessonId = runBlocking { app.db.lessonDao().getIncompleteLessons(uid).first().single().id }
        runBlocking { app.db.resourceDao().upsertResource(ResourceEntity(userId = uid, lessonId = lessonId, title = "Leaf diagram", link = "https://example.org/leaf")) }
        app.launch()
        rule.openLessonFromDashboard(premium.name, "Photosynthesis")
        rule.waitUntilText(text)
        val list = rule.onNode(hasScrollToNodeAction())
        list.performScrollToNode(hasText("Leaf diagram"))

        // Read aloud at the user's speed (1.5 is stored by the engine as rate 150); the engine
        // reports the end of the reading, and the button is ready to read again.
        rule.onNodeWithContentDescription("Read aloud").performClick()
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertEquals(text, shadowOf(tts).lastSpokenText)
        assertEquals(150, ReflectionHelpers.getField<Bundle>(tts, "mParams").getInt("rate"))
        waitFor(hasContentDescription("Read aloud"))
        // A reading the engine has not finished is stopped with the same button.
        tts.setOnUtteranceProgressListener(null)
        rule.onNodeWithContentDescription("Read aloud").performClick()
        waitFor(hasContentDescription("Stop reading"))
        rule.onNodeWithContentDescription("Stop reading").performClick()
        waitFor(hasContentDescription("Read aloud"))

        list.performScrollToNode(hasContentDescription("Add note"))
        rule.onNodeWithContentDescription("Add note").performClick()
        rule.onNode(hasSetTextAction() and hasText("Note title")).performTextInput("Chlorophyll")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntilText("Chlorophyll")
        rule.onNodeWithContentDescription("Delete note").performClick()
        rule.waitUntilText("No notes yet")

        list.performScrollToNode(hasText("Mark Complete"))
        rule.onNodeWithText("Mark Complete").performClick()
        rule.waitUntilText("Mark Incomplete")
        // The session is logged just after the lesson is marked, on Room's thread.
        fun sessions() = runBlocking { app.db.studySessionDao().getSessionsForUser(uid).first() }
        rule.waitUntil(10_000) { sessions().isNotEmpty() }
        assertEquals(listOf(lessonId to 45), sessions().map { it.lessonId to it.durationMinutes })
    }
}
