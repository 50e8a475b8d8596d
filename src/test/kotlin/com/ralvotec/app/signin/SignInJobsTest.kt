package com.ralvotec.app.signin

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.TestApp
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.presentation.screens.welcome.MotivationalQuotes
import com.ralvotec.app.waitUntilText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The sign-in jobs from MainActivity: login, onboarding, Welcome. */
@RunWith(AndroidJUnit4::class)
class SignInJobsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    private fun typeInto(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label, substring = true)).performScrollTo().performTextInput(text)

    /** Login's phone field, the only field of its form; its hint goes once something is typed. */
    private fun typePhone(text: String) {
        rule.waitForIdle()
        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput(text)
    }

    @Test fun newNumberOnboardsThenWelcomeThenDashboard() {
        runBlocking { app.prefs.logout() }
        val scenario = app.launch()
        rule.waitUntilText("Get Started 👋")
        rule.onNodeWithText("+250", substring = true).performScrollTo().performClick()          // the country picker
        rule.onNodeWithText("Kenya").performClick()
        typePhone("07123")
        rule.onNodeWithText("Full number: +2547123").assertExists()
        rule.onNodeWithText("Continue").assertIsNotEnabled()
        typePhone("45678")
        rule.onNodeWithText("Continue").performScrollTo().assertIsEnabled().performClick()

        rule.waitUntilText("Create Your Profile")
        rule.onNodeWithText("+254", substring = true).assertExists()          // country and local part split
        rule.onNodeWithText("712345678").assertExists()
        rule.onNodeWithText("Create Profile", substring = true).performScrollTo().performClick()
        rule.waitUntilText("Name is required")
        typeInto("Full name", "Kofi Boateng")
        typeInto("PIN (4", "1234")
        typeInto("Confirm PIN", "1234")
        rule.onNodeWithText("Create Profile", substring = true).performScrollTo().performClick()

        rule.waitUntilText("Welcome, Kofi Boateng!")
        val user = runBlocking { app.db.userDao().getUserByPhone("+254712345678") }!!
        assertEquals("1234", user.pin)
        assertEquals(1, user.loginCount)
        rule.onNodeWithText("Let's Study").performScrollTo().performClick()
        rule.waitUntilText("Today's study")
        // Back from the dashboard leaves the app: login and onboarding are gone from the back stack.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    @Test fun knownUserWithPinNeedsTheRightPin() {
        runBlocking {
            app.db.userDao().upsertUser(UserEntity(name = "Ama Mensah", phoneNumber = "+250788123456", pin = "1234"))
            app.prefs.logout()
        }
        app.launch()
        rule.waitUntilText("Get Started 👋")
        typePhone("0788123456")
        rule.onNodeWithText("Continue").performScrollTo().performClick()
        rule.waitUntilText("Hello, Ama Mensah!", substring = true)
        rule.onNodeWithText("Change number?").performScrollTo().performClick()
        rule.waitUntilText("Get Started 👋")
        typePhone("788123456")
        rule.onNodeWithText("Continue").performScrollTo().performClick()
        rule.waitUntilText("Hello, Ama Mensah!", substring = true)

        typeInto("PIN", "9999")
        rule.onNodeWithText("Continue 🚀").performScrollTo().performClick()
        rule.waitUntilText("Incorrect PIN. Try again.")
        rule.onNodeWithText("Continue 🚀").assertIsNotEnabled()              // the field was cleared
        typeInto("PIN", "1234")
        rule.onNodeWithText("Continue 🚀").performScrollTo().performClick()
        rule.waitUntilText("Welcome, Ama Mensah!")
    }

    @Test fun welcomeShowsQuoteByLoginCountAndIsShownOnce() {
        app.signIn(UserEntity(name = "Ama Mensah", phoneNumber = "+233241234567", loginCount = 3), welcome = true)
        val first = app.launch()
        rule.waitUntilText("Welcome, Ama Mensah!")
        rule.onNodeWithText(MotivationalQuotes.forLoginCount(3), substring = true).assertExists()
        rule.onNodeWithText(MotivationalQuotes.studyEmoji(3)).assertExists()
        rule.onNodeWithText("Let's Study").performScrollTo().performClick()
        rule.waitUntilText("Today's study")
        rule.waitUntil(10_000) { !runBlocking { app.prefs.showWelcomeScreen.first() } }   // written on DataStore's thread
        first.close()

        app.launch()
        rule.waitUntilText("Today's study")
        rule.onNodeWithText("Let's Study").assertDoesNotExist()
    }
}
