package com.ralvotec.app.signin

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvotec.app.data.local.AppDatabase
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.data.repository.UserRepositoryImpl
import com.ralvotec.app.presentation.screens.login.LoginEvent
import com.ralvotec.app.presentation.screens.login.LoginViewModel
import com.ralvotec.app.presentation.screens.onboarding.OnboardingState
import com.ralvotec.app.presentation.screens.onboarding.OnboardingViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Onboarding's validation and saving, and login of a user without a PIN, on a real in-memory database. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SignInRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val users = UserRepositoryImpl(db.userDao())
    private val prefs = UserPreferences(context)

    @After fun close() = db.close()

    /** Runs the main looper until [done] holds (Room and DataStore answer on their own threads). */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue("timed out", done())
    }

    private fun onboarding(name: String, phone: String, pin: String = "", confirm: String = pin) =
        OnboardingViewModel(users, prefs).apply {
            prefillPhone(phone); setName(name); setPin(pin); setConfirmPin(confirm)
        }

    private fun OnboardingViewModel.saved(): OnboardingState { save(); idleUntil { !state.value.isLoading }; return state.value }

    @Test fun onboardingRejectsEachInvalidField() {
        onboarding("  ", "+25012345").saved().let {
            assertEquals("Name is required", it.nameError)
            assertEquals("Enter a valid phone number", it.phoneError)
        }
        assertEquals("PIN must be 4–6 digits", onboarding("Kofi", "+250788123456", "12", "12").saved().pinError)
        assertEquals("PINs do not match", onboarding("Kofi", "+250788123456", "1234", "1243").saved().pinError)
        assertEquals(0, runBlocking { users.getTotalUsers() })
    }

    @Test fun onboardingRefusesAnotherUsersNumberAndSavesANewOne() {
        runBlocking { users.upsertUser(UserEntity(name = "Ama", phoneNumber = "+250788000000")) }
        val vm = onboarding("Kofi", "+250788123456", "1234")
        vm.setLocalPhone("0788000000")      // changed to a number someone else holds
        assertEquals("This number is already registered. Go back and log in with it.", vm.saved().phoneError)

        vm.setLocalPhone("788123456")
        vm.saved()
        val kofi = runBlocking { users.getUserByPhone("+250788123456") }!!
        assertEquals("Kofi" to "1234", kofi.name to kofi.pin)
        assertEquals(1, kofi.loginCount)
        runBlocking {
            assertEquals(kofi.id, prefs.currentUserId.first())
            assertTrue(prefs.isLoggedIn.first() && prefs.isOnboardingComplete.first() && prefs.showWelcomeScreen.first())
        }
    }

    @Test fun loginOfAUserWithoutPinSignsInAtOnce() {
        val id = runBlocking { prefs.logout(); users.upsertUser(UserEntity(name = "Ama", phoneNumber = "+250788123456")) }
        val vm = LoginViewModel(users, prefs)
        val events = mutableListOf<LoginEvent>()
        val scope = MainScope().apply { launch { vm.events.collect { events += it } } }
        vm.setLocalPhone("0788123456")
        vm.continueWithPhone()
        idleUntil { events.isNotEmpty() }
        scope.cancel()
        assertEquals(LoginEvent.NavigateToWelcome, events.single())
        assertEquals(false, vm.state.value.requiresPin)
        assertEquals(1, runBlocking { users.getUserByPhone("+250788123456") }!!.loginCount)
        runBlocking { assertTrue(prefs.isLoggedIn.first()); assertEquals(id, prefs.currentUserId.first()) }
    }
}
