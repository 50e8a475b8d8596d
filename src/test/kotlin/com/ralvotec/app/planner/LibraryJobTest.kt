package com.ralvotec.app.planner

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.TestApp
import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.data.local.entity.ResourceType
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.presentation.screens.library.LibraryState
import com.ralvotec.app.waitUntilText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The library job through the app: add a link and a PDF, filter by type, search, delete. */
@RunWith(AndroidJUnit4::class)
class LibraryJobTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    private fun addResource(title: String, type: String, field: String, value: String) {
        rule.onNodeWithContentDescription("Add resource").performClick()
        rule.onNode(hasSetTextAction() and hasText("Title")).performTextInput(title)
        rule.onNode(hasText(type) and hasAnyAncestor(isDialog())).performClick()
        rule.onNode(hasSetTextAction() and hasText(field)).performTextInput(value)
        rule.onNodeWithText("Save").performClick()
        rule.waitUntilText(title)
    }

    private fun typeFilter(label: String) =
        rule.onNode(hasText(label) and hasAnyAncestor(hasTestTag("type_filters"))).performClick()

    @Test fun addFilterSearchDelete() {
        val uid = app.signIn()
        app.launch()
        rule.waitUntilText("Today's study")
        rule.onNodeWithText("Library").performScrollTo().performClick()
        rule.waitUntilText("No resources yet")

        addResource("Physics portal", "LINK", "Link", "https://example.org/physics")
        addResource("Algebra notes", "PDF", "File path", "/sdcard/algebra.pdf")

        typeFilter("PDF")
        rule.waitUntilGone("Physics portal")
        rule.onNodeWithText("Algebra notes").assertExists()
        typeFilter("All")

        rule.onNode(hasSetTextAction() and hasText("Search by title")).performTextInput("PHYSICS")
        rule.waitUntilGone("Algebra notes")
        rule.onNode(hasContentDescription("Delete resource") and hasAnyAncestor(hasText("Physics portal"))).performClick()
        rule.waitUntilGone("Physics portal")

        val left = runBlocking { app.db.resourceDao().getResourcesForUser(uid).first() }
        assertEquals(listOf("Algebra notes" to ResourceType.PDF), left.map { it.title to it.type })
    }
}

/** LibraryState's rules: type filter and title search combine; the free tier holds 10 resources. */
class LibraryRulesTest {
    @Test fun filtersAndLimit() {
        val list = listOf(
            ResourceEntity(id = 1, userId = 1, title = "Calculus PDF", type = ResourceType.PDF),
            ResourceEntity(id = 2, userId = 1, title = "Calculus lecture", type = ResourceType.VIDEO, description = "pdf slides"),
            ResourceEntity(id = 3, userId = 1, title = "Atlas", type = ResourceType.PDF)
        )
        val s = LibraryState(resources = list)
        assertEquals(listOf(1L, 3L), s.copy(filterType = ResourceType.PDF).filtered.map { it.id })
        // Search is by title only, ignoring case.
        assertEquals(listOf(1L), s.copy(searchQuery = "pdf").filtered.map { it.id })
        assertEquals(listOf(3L), s.copy(filterType = ResourceType.PDF, searchQuery = "ATL").filtered.map { it.id })

        val free = UserEntity(id = 1)
        val nine = List(9) { ResourceEntity(id = it + 1L, userId = 1, title = "R$it") }
        assertTrue(LibraryState(resources = nine, user = free).canAdd)
        val ten = nine + ResourceEntity(id = 10, userId = 1, title = "R9")
        assertFalse(LibraryState(resources = ten, user = free).canAdd)
        assertTrue(LibraryState(resources = ten, user = free.copy(isPremium = true)).canAdd)
    }
}
