/*
 * Backs the settings screen with one SettingsState flow. On creation it follows the signed-in user
 * id from preferences and keeps the matching user in state. Screen actions read that user and
 * launch repository writes, premium-code redemption or logout in viewModelScope, and most do
 * nothing until a user has been loaded. One-shot values such as the admin activation flag and the
 * redeem result stay set until the matching clear call resets them.
 */
package com.ralvotec.app.presentation.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.UserRepository
import com.ralvotec.app.domain.usecase.RedeemPremiumCodeUseCase
import com.ralvotec.app.domain.usecase.RedeemResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val userRepo: UserRepository,
    private val redeemUseCase: RedeemPremiumCodeUseCase,
    private val prefs: UserPreferences
) : ViewModel() {

    private val _state = MutableStateFlow(SettingsState())
    val state: StateFlow<SettingsState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // An id of 0 means no one is signed in, so the user becomes null; flatMapLatest drops
            // the previous user's list subscription whenever the id changes.
            prefs.currentUserId
                .flatMapLatest { userId ->
                    if (userId == 0L) flowOf(null)
                    else userRepo.getAllUsers().map { users -> users.firstOrNull { it.id == userId } }
                }
                .collect { user -> _state.update { it.copy(user = user) } }
        }
    }

    fun onVersionTapped() {
        // The flag is true only on exactly the fifth tap: the sixth tap makes the count 6 and sets
        // it back to false.
        val newCount = _state.value.versionTapCount + 1
        _state.update { it.copy(versionTapCount = newCount, adminModeJustActivated = newCount == 5) }
    }

    fun clearAdminActivated() = _state.update { it.copy(adminModeJustActivated = false) }

    fun setRedeemCode(code: String) = _state.update { it.copy(redeemCode = code) }

    fun redeemCode() {
        // Returns without a loaded user or when the trimmed code is blank, so a code of "  " never
        // reaches the use case.
        val user = _state.value.user ?: return
        val code = _state.value.redeemCode.trim()
        if (code.isBlank()) return
        viewModelScope.launch {
            // isRedeeming stays true for the whole use-case call and is cleared in the same update
            // that stores the result.
            _state.update { it.copy(isRedeeming = true) }
            val result = redeemUseCase(code, user.id)
            _state.update { it.copy(redeemResult = result, isRedeeming = false) }
        }
    }

    fun clearRedeemResult() = _state.update { it.copy(redeemResult = null) }

    fun updateProfile(name: String, phone: String, studentId: String) {
        val user = _state.value.user ?: return
        val userId = user.id
        viewModelScope.launch {
            // Reject duplicate phone number (excluding current user)
            if (phone != user.phoneNumber) {
                val taken = userRepo.isPhoneUsedByOther(phone, userId)
                if (taken) {
                    // A taken number stops the launch before the save, so the new name and student
                    // id are not saved either.
                    _state.update {
                        it.copy(redeemResult = RedeemResult.Error("That phone number is already registered to another account."))
                    }
                    return@launch
                }
            }
            userRepo.updateProfile(userId, name, phone, studentId)
        }
    }

    fun updateProfilePicture(path: String) {
        // Like the other setters below, this returns without writing when no user is loaded.
        val user = _state.value.user ?: return
        viewModelScope.launch {
            userRepo.updateProfilePicture(user.id, path)
        }
    }

    fun updatePin(pin: String) {
        val user = _state.value.user ?: return
        viewModelScope.launch { userRepo.updatePin(user.id, pin) }
    }

    fun updateDailyGoal(minutes: Int) {
        val user = _state.value.user ?: return
        viewModelScope.launch { userRepo.updateDailyGoal(user.id, minutes) }
    }

    fun updateTtsSpeed(speed: Float) {
        val user = _state.value.user ?: return
        viewModelScope.launch { userRepo.updateTtsSpeed(user.id, speed) }
    }

    fun logout() {
        // The screen leaves for Login at once, which clears this view model: NonCancellable keeps
        // that from cancelling the write, so the next start opens Login.
        viewModelScope.launch(NonCancellable) { prefs.logout() }
    }
}
