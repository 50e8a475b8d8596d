/*
 * Backs an admin panel by merging the list of all users, all premium codes and the stored
 * admin-login flag into one state object with derived counts. Password entry, login and logout
 * change that state and the stored flag. One-off login results go out on a separate event stream.
 */
package com.ralvotec.app.presentation.screens.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.PremiumRepository
import com.ralvotec.app.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * adminLogin compares the typed input to this value with plain string equality.
 */
private const val ADMIN_PASSWORD = "<ADMIN_PASSWORD>"

@HiltViewModel
class AdminViewModel @Inject constructor(
    private val userRepo: UserRepository,
    private val premiumRepo: PremiumRepository,
    private val prefs: UserPreferences
) : ViewModel() {

    internal val _state = MutableStateFlow(AdminState())
    val state: StateFlow<AdminState> = _state.asStateFlow()

    /**
     * With no replay, a result emitted while nothing collects waits for a collector and is not
     * kept for later ones.
     */
    private val _adminLoginEvents = MutableSharedFlow<AdminLoginEvent>()
    val adminLoginEvents: SharedFlow<AdminLoginEvent> = _adminLoginEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            // Emits only after all three sources have emitted once. Copying the current state
            // keeps the typed password and the logging-in flag. For example, five users with two
            // premium give totals of 5 and 2.
            combine(
                userRepo.getAllUsers(),
                premiumRepo.getAllCodes(),
                prefs.isAdminLoggedIn
            ) { users, codes, isLoggedIn ->
                _state.value.copy(
                    users = users,
                    codes = codes,
                    totalUsers = users.size,
                    totalPremium = users.count { it.isPremium },
                    isAdminLoggedIn = isLoggedIn
                )
            }.collect { newState ->
                _state.value = newState
            }
        }
    }

    fun setAdminPassword(pw: String) {
        _state.update { it.copy(adminPasswordInput = pw) }
    }

    fun adminLogin() {
        // Read before launching, so the check uses the text as it was when the call was made.
        val entered = _state.value.adminPasswordInput
        viewModelScope.launch {
            _state.update { it.copy(isAdminLoggingIn = true) }
            if (entered == ADMIN_PASSWORD) {
                // State's isAdminLoggedIn is not set here; it comes only from
                // prefs.isAdminLoggedIn through the combine above.
                prefs.setAdminLoggedIn(true)
                _state.update { it.copy(adminPasswordInput = "", isAdminLoggingIn = false) }
                _adminLoginEvents.emit(AdminLoginEvent.Success)
            } else {
                // The typed password is kept on failure so it can be corrected.
                _state.update { it.copy(isAdminLoggingIn = false) }
                _adminLoginEvents.emit(AdminLoginEvent.Error("Incorrect password"))
            }
        }
    }

    fun adminLogout() {
        // The panel is left at once, which clears this view model: NonCancellable keeps that from
        // cancelling the write.
        viewModelScope.launch(NonCancellable) { prefs.setAdminLoggedIn(false) }
    }

}
