package com.ralvotec.app.planner

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.TestApp
import com.ralvotec.app.data.local.entity.TaskCategory
import com.ralvotec.app.data.local.entity.TaskEntity
import com.ralvotec.app.data.local.entity.TaskStatus
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.presentation.screens.tasks.TasksState
import com.ralvotec.app.waitUntilText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Waits until no node shows [text] any more. */
fun ComposeTestRule.waitUntilGone(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isEmpty() }

/** The tasks job through the app: add, mark done, filter by status, search. */
@RunWith(AndroidJUnit4::class)
class TasksJobTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    private fun list() = rule.onNode(hasScrollToIndexAction())
    private fun tasks(uid: Long) = runBlocking { app.db.taskDao().getTasksForUser(uid).first() }

    /** Adds a task through the dialog; the list may show it below the fold, so the saved row is awaited. */
    private fun addTask(uid: Long, title: String, description: String) {
        rule.onNodeWithContentDescription("Add task").performClick()
        rule.onNode(hasSetTextAction() and hasText("Title")).performTextInput(title)
        rule.onNode(hasSetTextAction() and hasText("Description")).performTextInput(description)
        rule.onNodeWithText("Save").performClick()
        waitFor { tasks(uid).any { it.title == title } }
    }

    @Test fun addMarkDoneFilterAndSearch() {
        val uid = app.signIn()
        app.launch()
        rule.waitUntilText("Today's study")
        rule.onAllNodesWithText("Tasks")[0].performClick()
        rule.waitUntilText("No tasks yet")

        addTask(uid, "Essay draft", "History essay")
        addTask(uid, "Lab report", "Chemistry TITRATION write-up")

        // The screen is small: scroll so the card in question, or the end of the list, is composed.
        list().performScrollToNode(hasText("Essay draft"))
        rule.onNode(hasContentDescription("Mark done") and hasAnyAncestor(hasText("Essay draft"))).performClick()
        waitFor { tasks(uid).any { it.title == "Essay draft" && it.status == TaskStatus.DONE } }

        list().performScrollToIndex(0)
        rule.onNode(hasText("Done") and hasAnyAncestor(hasTestTag("status_filters"))).performClick()
        list().performTouchInput { swipeUp() }
        rule.waitUntilGone("Lab report")
        rule.onNodeWithText("Essay draft").assertExists()

        list().performScrollToIndex(0)
        rule.onNode(hasText("All") and hasAnyAncestor(hasTestTag("status_filters"))).performClick()
        rule.onNode(hasSetTextAction() and hasText("Search tasks")).performTextInput("titration")
        list().performTouchInput { swipeUp() }
        rule.waitUntilGone("Essay draft")
        rule.onNodeWithText("Lab report").assertExists()

        assertNotNull(tasks(uid).single { it.title == "Essay draft" }.completedAt)
    }
}

/** TasksState's rules: filters and search combine; the free tier stops at 15 tasks. */
class TasksRulesTest {
    private val free = UserEntity(id = 1)
    private val premium = UserEntity(id = 1, isPremium = true)
    private fun tasks(n: Int) = List(n) { TaskEntity(id = it + 1L, userId = 1, title = "Task $it") }

    @Test fun filtersByStatusCategoryAndSearch() {
        val list = listOf(
            TaskEntity(id = 1, userId = 1, title = "Read ch. 4", category = TaskCategory.READING),
            TaskEntity(id = 2, userId = 1, title = "Essay", description = "Due with the READING log", status = TaskStatus.DONE),
            TaskEntity(id = 3, userId = 1, title = "Exam prep", category = TaskCategory.EXAM, status = TaskStatus.DONE)
        )
        val s = TasksState(tasks = list)
        assertEquals(listOf(2L, 3L), s.copy(filterStatus = TaskStatus.DONE).filtered.map { it.id })
        assertEquals(listOf(1L), s.copy(filterCategory = TaskCategory.READING).filtered.map { it.id })
        assertEquals(listOf(3L), s.copy(filterStatus = TaskStatus.DONE, filterCategory = TaskCategory.EXAM).filtered.map { it.id })
        // Search ignores case and looks at the title and the description.
        assertEquals(listOf(2L), s.copy(searchQuery = "reading").filtered.map { it.id })
        assertEquals(listOf(3L), s.copy(searchQuery = "EXAM").filtered.map { it.id })
        assertEquals(list, s.copy(searchQuery = "  ").filtered)
    }

    @Test fun freeUserStopsAtFifteenPremiumDoesNot() {
        assertTrue(TasksState(tasks = tasks(14), user = free).canAddTask)
        assertFalse(TasksState(tasks = tasks(15), user = free).canAddTask)
        assertTrue(TasksState(tasks = tasks(15), user = premium).canAddTask)
        val lapsed = premium.copy(premiumExpiryDate = System.currentTimeMillis() - 1_000)
        assertFalse(TasksState(tasks = tasks(15), user = lapsed).canAddTask)
    }
}
