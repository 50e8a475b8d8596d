/*
 * Keeps login, admin, onboarding and welcome-screen state in one Preferences DataStore and exposes
 * each value as a Flow. Each read maps the store's data stream to a single key and falls back to a
 * default when that key is absent. Each write is a suspend function that runs one edit
 * transaction. setLoggedIn raises the welcome flag, and clearWelcomeScreen or logout lowers it
 * again.
 */
package com.ralvotec.app.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declaring the delegate at file level gives one store per process for this name, which every
 * UserPreferences instance shares.
 */
private val Context.dataStore by preferencesDataStore(name = "user_preferences")

@Singleton
class UserPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        val CURRENT_USER_ID = longPreferencesKey("current_user_id")
        val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
        val IS_ADMIN_LOGGED_IN = booleanPreferencesKey("is_admin_logged_in")
        val ONBOARDING_COMPLETE = booleanPreferencesKey("onboarding_complete")
        val SHOW_WELCOME_SCREEN = booleanPreferencesKey("show_welcome_screen")
    }

    // Emits 0L until a user has logged in. Each of these flows re-emits on any edit to the store,
    // even edits to other keys, since none filters out repeated values.
    val currentUserId: Flow<Long> = context.dataStore.data.map { prefs ->
        prefs[CURRENT_USER_ID] ?: 0L
    }

    val isLoggedIn: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[IS_LOGGED_IN] ?: false
    }

    val isAdminLoggedIn: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[IS_ADMIN_LOGGED_IN] ?: false
    }

    val isOnboardingComplete: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[ONBOARDING_COMPLETE] ?: false
    }

    val showWelcomeScreen: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[SHOW_WELCOME_SCREEN] ?: false
    }

    // All three keys change in one transaction, so collectors never see the new user id without
    // the logged-in flag.
    suspend fun setLoggedIn(userId: Long) {
        context.dataStore.edit { prefs ->
            prefs[CURRENT_USER_ID] = userId
            prefs[IS_LOGGED_IN] = true
            prefs[SHOW_WELCOME_SCREEN] = true
        }
    }

    suspend fun setAdminLoggedIn(value: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[IS_ADMIN_LOGGED_IN] = value
        }
    }

    // CURRENT_USER_ID is left as it was, so currentUserId keeps emitting the last id after logout.
    suspend fun logout() {
        context.dataStore.edit { prefs ->
            prefs[IS_LOGGED_IN] = false
            prefs[IS_ADMIN_LOGGED_IN] = false
            prefs[SHOW_WELCOME_SCREEN] = false
        }
    }

    suspend fun setOnboardingComplete(complete: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[ONBOARDING_COMPLETE] = complete
        }
    }

    suspend fun clearWelcomeScreen() {
        context.dataStore.edit { prefs ->
            prefs[SHOW_WELCOME_SCREEN] = false
        }
    }
}
