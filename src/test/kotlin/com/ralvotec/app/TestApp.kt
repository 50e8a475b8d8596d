/*
 * Test fixture that opens the app's named Room database lazily, wraps UserPreferences, and starts
 * MainActivity. signIn has to run before launch so the app reads the seeded state when it starts.
 */
package com.ralvotec.app

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ralvotec.app.data.local.AppDatabase
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.data.preferences.UserPreferences
import kotlinx.coroutines.runBlocking

/**
 * A test's own access to the app's database file ("student_learn_db") and preferences, to write
 * what a job needs before MainActivity starts and to check what the app wrote. Make one per test.
 */
class TestApp {
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Opened lazily so a test that only touches preferences never builds the database.
     * allowMainThreadQueries lets tests call DAOs from the test thread.
     */
    val db: AppDatabase by lazy {
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.DATABASE_NAME)
            .allowMainThreadQueries().build()
    }
    val prefs = UserPreferences(context)

    /** Writes [user] and signs it in; the app then opens on the dashboard, or on Welcome if [welcome]. */
    fun signIn(user: UserEntity = UserEntity(name = "Ama Mensah", phoneNumber = "+233241234567"), welcome: Boolean = false): Long =
        runBlocking {
            // The id returned by upsertUser is what setLoggedIn stores, and tests later pass it to
            // getUserById.
            val id = db.userDao().upsertUser(user)
            prefs.setLoggedIn(id)
            // Leaving the flag set when welcome is true routes the start to Welcome; clearing it
            // routes to the dashboard.
            if (!welcome) prefs.clearWelcomeScreen()
            id
        }

    /** Starts the app as the launcher does. */
    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)
}
