package com.ralvotec.app.planner

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.TestApp
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.presentation.screens.notes.NotesState
import com.ralvotec.app.waitUntilText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The notes job through the app: add, pin to the top, search, delete. */
@RunWith(AndroidJUnit4::class)
class NotesJobTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    private fun addNote(title: String, content: String) {
        rule.onNodeWithContentDescription("Add Note").performClick()
        rule.onNode(hasSetTextAction() and hasText("Title")).performTextInput(title)
        rule.onNode(hasSetTextAction() and hasText("Content")).performTextInput(content)
        rule.onNodeWithText("Save").performClick()
        rule.waitUntilText(title)
    }

    private fun top(title: String) = rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.top

    @Test fun addPinSearchDelete() {
        val uid = app.signIn()
        app.launch()
        rule.waitUntilText("Today's study")
        rule.onNodeWithText("Notes").performScrollTo().performClick()
        rule.waitUntilText("No notes yet")

        addNote("Alpha", "cell biology")
        Thread.sleep(5) // the newer note must carry a later time
        addNote("Beta", "organic chemistry")
        assertTrue("newest first", top("Beta") < top("Alpha"))

        rule.onNode(hasContentDescription("Pin note") and hasAnyAncestor(hasText("Alpha"))).performClick()
        rule.waitUntil(10_000) { top("Alpha") < top("Beta") }

        rule.onNode(hasSetTextAction() and hasText("Search notes")).performTextInput("chem")
        rule.waitUntilGone("Alpha")
        rule.onNode(hasContentDescription("Delete note") and hasAnyAncestor(hasText("Beta"))).performClick()
        rule.waitUntilGone("Beta")

        assertEquals(listOf("Alpha"), runBlocking { app.db.noteDao().getAllNotes(uid).first() }.map { it.title })
    }
}

/** The free tier holds 20 notes; premium has no cap. */
class NotesRulesTest {
    @Test fun freeUserStopsAtTwentyPremiumDoesNot() {
        val free = UserEntity(id = 1)
        assertTrue(NotesState(user = free, noteCount = 19).canAddNote)
        assertFalse(NotesState(user = free, noteCount = 20).canAddNote)
        assertTrue(NotesState(user = free.copy(isPremium = true), noteCount = 20).canAddNote)
    }
}
