/*
 * Tests premium activation in two ways. The first goes through the UI: from the dashboard card,
 * through the payment details, to code entry. The second calls RedeemPremiumCodeUseCase directly
 * on an in-memory database. Both insert an unused code, try refused inputs, then a valid one. Both
 * then check the code's isUsed and the user's isPremium in the database.
 */
package com.ralvotec.app.account

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.R
import com.ralvotec.app.TestApp
import com.ralvotec.app.data.local.AppDatabase
import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.data.repository.PremiumRepositoryImpl
import com.ralvotec.app.data.repository.UserRepositoryImpl
import com.ralvotec.app.domain.usecase.RedeemPremiumCodeUseCase
import com.ralvotec.app.domain.usecase.RedeemResult
import com.ralvotec.app.waitUntilText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Premium through the app: payment information, a refused code, then a code issued to the user. */
@RunWith(AndroidJUnit4::class)
class PremiumJobTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = TestApp()

    @Test fun wrongCodeIsRefusedIssuedCodeMakesUserPremium() {
        val uid = app.signIn()
        // The code is stored in upper case without hyphens; the user later types it in lower case
        // with hyphens.
        runBlocking { app.db.premiumCodeDao().insertCode(PremiumCodeEntity(code = "INGA4821KQ7ZSTUD", phoneNumber = "+233241234567")) }
        app.launch()
        rule.waitUntilText("Today's study")
        // Asserting true makes sure a free user sees the card before redeeming.
        assertTrue(rule.scrollToPremiumCard())
        rule.onNodeWithText("Premium").performClick()
        // The payment details come from string resources, so the test reads the same resources
        // instead of repeating their text.
        rule.waitUntilText(app.context.getString(R.string.momo_number))
        rule.onNodeWithText(app.context.getString(R.string.momo_name)).assertExists()
        rule.onNode(hasSetTextAction() and hasText("Phone used to pay")).performTextReplacement("+233241234567")
        rule.onNodeWithText("I have paid").performClick()

        val codeField = rule.onNode(hasSetTextAction() and hasText("Activation Code"))
        // This input has the right first groups but a wrong last group, so it is refused for its
        // suffix and never reaches the database.
        codeField.performTextReplacement("INGA-4821-KQ7Z-XXXX")
        rule.onNodeWithText("Redeem Code").performClick()
        rule.waitUntilText("This code is not for the Student Learning App.")
        // Cancel dismisses the error. The wait after it confirms the message is gone before the
        // field is reused.
        rule.onNodeWithText("Cancel").performClick()
        rule.waitUntilNoText("This code is not for the Student Learning App.")

        // Typed in lower case with hyphens, the code must still match the stored upper-case form
        // without hyphens.
        codeField.performTextReplacement("inga-4821-kq7z-stud")
        rule.onNodeWithText("Redeem Code").performClick()
        rule.waitUntilText("Premium activated!")
        // Reading straight from the DAOs proves the redemption was written, not only reported on
        // screen.
        assertTrue(runBlocking { app.db.premiumCodeDao().getByCode("INGA4821KQ7ZSTUD") }!!.isUsed)
        assertTrue(runBlocking { app.db.userDao().getUserById(uid).first() }!!.isPremium)

        rule.onNodeWithText("Continue").performClick()
        rule.waitUntilText("Hello, Ama Mensah!") // the dashboard, back at the scroll place it was left
        // This polls until the premium card is gone from the list, because the user's premium
        // state reaches the dashboard asynchronously.
        rule.waitUntilTrue { !rule.scrollToPremiumCard() }
    }
}

/** The redeem rule on a real database: format refusals, an issued code once, never twice. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RedeemRuleTest {
    /**
     * runBlocking runs the whole body as one coroutine, so the suspend DAO and use-case calls
     * happen in order.
     */
    @Test fun refusesMalformedAndUsedCodes() = runBlocking {
        // An in-memory database keeps this test's rows apart from the app's database file used by
        // the UI tests.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val uid = db.userDao().upsertUser(UserEntity(name = "Ama"))
        db.premiumCodeDao().insertCode(PremiumCodeEntity(code = "INGA7Q2MX9B4STUD"))
        // The use case is built by hand on real repositories, so only the redeem rule and the DAOs
        // take part.
        val redeem = RedeemPremiumCodeUseCase(PremiumRepositoryImpl(db.premiumCodeDao()), UserRepositoryImpl(db.userDao()))

        // If an input is unexpectedly accepted, the cast fails and so does the test.
        fun refusal(code: String) = (runBlocking { redeem(code, uid) } as RedeemResult.Error).message
        // Each input breaks one rule: only three groups, a wrong first group, a wrong last group,
        // or an underscore.
        assertEquals("Invalid code. Expected format: INGA-XXXX-XXXX-STUD", refusal("INGA-7Q2M-STUD"))
        assertEquals("Invalid code. Codes must start with INGA.", refusal("ABCD-7Q2M-X9B4-STUD"))
        assertEquals("This code is not for the Student Learning App.", refusal("INGA-7Q2M-X9B4-ABCD"))
        assertEquals("Code contains invalid characters.", refusal("INGA-7Q2M_X9B-STUD"))
        // After four refusals, the user is still not premium.
        assertEquals(false, db.userDao().getUserById(uid).first()!!.isPremium)

        assertEquals(RedeemResult.Success, redeem("inga-7q2m-x9b4-stud", uid))
        assertEquals(true, db.userDao().getUserById(uid).first()!!.isPremium)
        // The same code, typed without hyphens, now gets the used-code message. This shows that
        // the successful redemption consumed it.
        assertEquals("This code has already been used.", refusal("INGA7Q2MX9B4STUD"))
        db.close()
    }
}
