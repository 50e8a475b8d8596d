/*
 * UI tests of the admin path. Each test signs in a user, launches the app, and opens the hidden
 * admin entry from Settings. One test types a wrong password and checks that the stored admin flag
 * stays false. The other sets the flag beforehand and seeds a second user and a used code. It then
 * checks the panel's counts, its users and codes lists, and that logout clears the flag.
 */
package com.ralvotec.app.account

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.TestApp
import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.waitUntilText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The admin jobs: reaching the login from settings, its password gate, and the panel behind it. */
@RunWith(AndroidJUnit4::class)
class AdminJobTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    /** Five taps on the version row reveal the Admin Panel row, which opens the admin login. */
    private fun openAdminFromSettings() {
        rule.openSettings()
        val version = rule.onNodeWithText("App Version").performScrollTo()
        // Four taps come first, followed by a check that the row is still hidden. This proves it
        // is the fifth tap, and no earlier one, that reveals the row.
        repeat(4) { version.performClick() }
        // Lets the four taps recompose before the absence check, so a row that appeared too early
        // would be caught.
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("Admin Panel").fetchSemanticsNodes().isEmpty())
        version.performClick()
        rule.waitUntilText("Admin Panel")
        // The revealed row may lie below the visible part of the settings list, so it is scrolled
        // into view before the click.
        rule.onNodeWithText("Admin Panel").performScrollTo().performClick()
    }

    @Test fun fiveVersionTapsOpenTheAdminLoginWhichRefusesAWrongPassword() {
        app.signIn()
        app.launch()
        openAdminFromSettings()
        rule.waitUntilText("Admin password")
        // Matching an editable node with this label picks the field itself rather than plain text
        // with the same words.
        rule.onNode(hasSetTextAction() and hasText("Admin password")).performTextReplacement("letmein")
        rule.onNodeWithText("Login").performClick()
        rule.waitUntilText("Incorrect password")
        // first() reads the stored flag once. A false value shows that the refused login never set
        // admin state.
        assertEquals(false, runBlocking { app.prefs.isAdminLoggedIn.first() })
    }

    @Test fun panelShowsOverviewUsersAndCodesAndLogoutLeavesIt() {
        // This user is premium and later owns the used code, which makes the premium-users and
        // codes-redeemed counts 1 each.
        app.signIn(UserEntity(name = "Ama Mensah", phoneNumber = "+233241234567", studentId = "10-11111-1", isPremium = true))
        runBlocking {
            // The empty phone number is what the users list shows as "No phone".
            app.db.userDao().upsertUser(UserEntity(name = "Kojo Asante", phoneNumber = ""))
            app.db.premiumCodeDao().insertCode(
                PremiumCodeEntity(code = "INGA5T8WQ3RZSTUD", phoneNumber = "+233241234567", isUsed = true, usedAt = System.currentTimeMillis())
            )
            // With the admin flag set before launch, the panel opens without the password step.
            app.prefs.setAdminLoggedIn(true)
        }
        app.launch()
        openAdminFromSettings()
        rule.waitUntilText("Codes Redeemed")
        // Total users 2; premium users, codes redeemed and free users 1 each.
        assertEquals(1, rule.onAllNodesWithText("2").fetchSemanticsNodes().size)
        assertEquals(3, rule.onAllNodesWithText("1").fetchSemanticsNodes().size)

        rule.onNodeWithText("Users").performClick()
        rule.waitUntilText("Kojo Asante")
        rule.onNodeWithText("Ama Mensah").assertExists()
        rule.onNodeWithText("No phone").assertExists()
        rule.onNodeWithText("ID: 10-11111-1").assertExists()
        rule.onNodeWithText("FREE").assertExists()
        rule.onNodeWithText("Premium").assertExists()

        rule.onNodeWithText("Codes").performClick()
        // The stored code, which has no hyphens, is shown in four-character groups joined by
        // hyphens.
        rule.waitUntilText("INGA-5T8W-Q3RZ-STUD")
        rule.onNodeWithText("USED").assertExists()

        rule.onNodeWithText("Logout").performClick()
        // "Change PIN" is a settings row, so seeing it shows that logout returned to Settings.
        rule.waitUntilText("Change PIN")
        rule.waitUntilTrue { runBlocking { !app.prefs.isAdminLoggedIn.first() } }
    }
}
