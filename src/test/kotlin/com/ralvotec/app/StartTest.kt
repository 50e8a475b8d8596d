/*
 * UI tests of the app's start. Each test prepares the login state through TestApp, launches
 * MainActivity, and then waits for text instead of asserting at once, because data loads off the
 * main thread.
 */
package com.ralvotec.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The start job: logged out opens Login; signed in opens Welcome, whose button leads to the dashboard. */
@RunWith(AndroidJUnit4::class)
class StartTest {
    /**
     * createEmptyComposeRule attaches to whatever activity is running, so the test itself starts
     * MainActivity through app.launch().
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    @Test fun loggedOutOpensLogin() {
        // Logs out first so the start never depends on what the preferences already hold.
        runBlocking { app.prefs.logout() }
        app.launch()
        // The "Continue" text is taken as the sign that the login screen is showing.
        rule.waitUntilText("Continue")
        // What the first screen holds; README's start command prints it.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        // This only prints. Apart from the wait succeeding, the test asserts nothing about the
        // list.
        println("RalvoTec's first screen:\n" + texts.joinToString("\n") { "  $it" })
    }

    @Test fun signedInOpensWelcomeThenDashboardWithBottomBar() {
        // welcome = true keeps the welcome flag set, so the start lands on Welcome rather than the
        // dashboard.
        app.signIn(welcome = true)
        app.launch()
        rule.waitUntilText("Ama Mensah", substring = true)
        rule.onNodeWithText("Let's Study", substring = true).performClick()
        rule.waitUntilText("Today's study")
        rule.onNodeWithText("Home").assertExists() // the bottom bar
    }
}
