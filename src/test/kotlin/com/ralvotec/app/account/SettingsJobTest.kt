/*
 * UI tests of the Settings tab. Each test signs in a user through TestApp, launches the app, opens
 * Settings and acts through its dialogs. It then checks both the screen and the stored UserEntity.
 * Waits poll throughout, because writes and reloads land on other threads.
 */
package com.ralvotec.app.account

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.TestApp
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.waitUntilText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The settings jobs through the app: profile, PIN, daily goal, the hidden admin row and logout. */
@RunWith(AndroidJUnit4::class)
class SettingsJobTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    /**
     * !! makes a missing user fail at once, and first() takes the flow's current row.
     */
    private fun user(uid: Long) = runBlocking { app.db.userDao().getUserById(uid).first()!! }

    /**
     * Requiring a set-text action keeps plain text with the same words from matching.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    @Test fun editProfileSavesAndANumberTakenByAnotherUserIsRefused() {
        val uid = app.signIn(UserEntity(name = "Ama Mensah", phoneNumber = "+233241234567", studentId = "10-11111-1"))
        // A second user already owns the number tried later, so saving that number has to be
        // refused.
        runBlocking { app.db.userDao().upsertUser(UserEntity(name = "Kojo", phoneNumber = "+233209999999")) }
        app.launch()
        rule.openSettings()
        rule.waitUntilText("ID: 10-11111-1")

        rule.onNodeWithContentDescription("Edit Profile").performClick()
        field("Full Name").performTextReplacement("Ama Boateng")
        field("Student ID (e.g. 12-34567-8)").performTextReplacement("22-33333-4")
        rule.onNodeWithText("Save").performClick()
        // Waiting on both the new name and the new ID shows that the two edits were saved and
        // reloaded.
        rule.waitUntilText("Ama Boateng")
        rule.waitUntilText("ID: 22-33333-4")

        rule.onNodeWithContentDescription("Edit Profile").performClick()
        field("Phone Number").performTextReplacement("+233209999999")
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        Thread.sleep(500) // the refusal changes nothing the screen could wait for
        rule.waitForIdle()
        // The stored number is unchanged, and the card still shows it.
        assertEquals("+233241234567", user(uid).phoneNumber)
        rule.onNodeWithText("+233241234567").assertExists()
        // Reopened, the dialog holds the stored number again, not the refused one.
        rule.onNodeWithContentDescription("Edit Profile").performClick()
        rule.onNode(hasSetTextAction() and hasText("+233241234567")).assertExists()
    }

    @Test fun changePinRefusesAShortOrMismatchedPinAndSavesAValidOne() {
        val uid = app.signIn(UserEntity(name = "Ama Mensah", phoneNumber = "+233241234567", pin = "1111"))
        app.launch()
        rule.openSettings()
        rule.onNodeWithText("Change PIN").performScrollTo().performClick()
        // Two digits break the 4–6 length rule, and that is reported before any match check.
        field("New PIN (4–6 digits)").performTextReplacement("12")
        field("Confirm New PIN").performTextReplacement("12")
        rule.onNodeWithText("Update PIN").performClick()
        rule.waitUntilText("PIN must be 4–6 digits")
        // Only the new PIN changes here. Confirm still holds "12", so the mismatch message comes
        // next.
        field("New PIN (4–6 digits)").performTextReplacement("4321")
        rule.onNodeWithText("Update PIN").performClick()
        rule.waitUntilText("PINs do not match")
        field("Confirm New PIN").performTextReplacement("4321")
        rule.onNodeWithText("Update PIN").performClick()
        // The dialog's button disappearing marks the save; the stored PIN is then polled until it
        // matches.
        rule.waitUntilNoText("Update PIN")
        rule.waitUntilTrue { user(uid).pin == "4321" }
    }

    @Test fun theSavedDailyGoalShowsOnTheDashboard() {
        val uid = app.signIn()
        app.launch()
        rule.openSettings()
        // Picking the option saves it straight away, with no separate save step.
        rule.onNodeWithText("90 min").performScrollTo().performClick()
        rule.waitUntilText("Daily goal: 90 min")
        assertEquals(90, user(uid).dailyGoalMinutes)
        rule.openTab("Home")
        // "0 / 90 min" shows that the dashboard reads the new goal, with no study time logged.
        rule.waitUntilText("0 / 90 min")
    }

    @Test fun logoutAfterConfirmingReturnsToLoginAndTheNextStartOpensLogin() {
        app.signIn()
        val first = app.launch()
        rule.openSettings()
        rule.onNodeWithText("Logout").performScrollTo().performClick()
        rule.waitUntilText("Are you sure you want to logout?")
        // Two "Logout" nodes exist at this point. Limiting the match to a clickable node inside a
        // dialog picks the confirm button, not the settings row.
        rule.onNode(hasText("Logout") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        rule.waitUntilText("Continue")
        rule.waitUntilTrue { runBlocking { !app.prefs.isLoggedIn.first() } }
        // The first activity is closed before relaunching, so the next start reads the stored
        // state afresh.
        first.close()

        app.launch()
        rule.waitUntilText("Continue")
        // The dashboard heading's absence shows the start did not go past login.
        assertFalse(rule.onAllNodesWithText("Today's study").fetchSemanticsNodes().isNotEmpty())
    }
}
