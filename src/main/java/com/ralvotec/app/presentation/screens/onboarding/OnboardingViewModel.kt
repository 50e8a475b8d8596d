/*
 * Holds the onboarding form's state and saves it as a user profile. Setters copy new input into
 * one immutable state snapshot and clear the matching error. The screen can call prefillPhone
 * first to split an existing number and remember it. save validates the snapshot, then runs
 * repository calls in a coroutine. It either updates the user found by phone or inserts a new one,
 * marks the session logged in and onboarding done, and sends a one-shot navigation event.
 */
package com.ralvotec.app.presentation.screens.onboarding

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.UserRepository
import com.ralvotec.app.presentation.screens.login.CountryCode
import com.ralvotec.app.presentation.screens.login.parseCountryCode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val userRepo: UserRepository,
    private val prefs:    UserPreferences
) : ViewModel() {

    private val _state  = MutableStateFlow(OnboardingState())
    val state: StateFlow<OnboardingState> = _state.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is lost rather than held for a later
     * collector.
     */
    private val _events = MutableSharedFlow<OnboardingEvent>()
    val events: SharedFlow<OnboardingEvent> = _events.asSharedFlow()

    fun setName(v: String)       = _state.update { it.copy(name = v, nameError = null) }
    /**
     * Only digits are kept, so "+1 (55) 5" is stored as "1555".
     */
    fun setLocalPhone(v: String) = _state.update { it.copy(localPhone = v.filter(Char::isDigit), phoneError = null) }
    fun setStudentId(v: String)  = _state.update { it.copy(studentId = v) }
    fun setPin(v: String)        = _state.update { it.copy(pin = v, pinError = null) }
    fun setConfirmPin(v: String) = _state.update { it.copy(confirmPin = v, pinError = null) }
    fun setProfilePicture(uri: Uri?) = _state.update { it.copy(profilePictureUri = uri) }

    fun setCountry(c: CountryCode) = _state.update {
        it.copy(selectedCountry = c, showCountryPicker = false, phoneError = null)
    }
    fun showCountryPicker(show: Boolean) = _state.update { it.copy(showCountryPicker = show) }

    /**
     * Splits the stored full phone number into country code + local digits
     * and remembers the original number.
     */
    fun prefillPhone(fullPhone: String) {
        val (code, local) = parseCountryCode(fullPhone)
        // save compares against originalFullPhone to skip the duplicate-number check when the
        // number is unchanged.
        _state.update { it.copy(selectedCountry = code, localPhone = local, originalFullPhone = fullPhone) }
    }

    fun save() {
        // Validation reads this one snapshot, so every failing field gets its error in a single
        // pass before returning.
        val s = _state.value
        var hasError = false

        if (s.name.isBlank())
            { _state.update { it.copy(nameError = "Name is required") }; hasError = true }

        if (s.localPhone.length < 6)
            { _state.update { it.copy(phoneError = "Enter a valid phone number") }; hasError = true }

        // A PIN is optional; an empty PIN skips both PIN checks. For example, "123" fails here.
        if (s.pin.isNotBlank() && s.pin.length < 4)
            { _state.update { it.copy(pinError = "PIN must be 4–6 digits") }; hasError = true }

        // This runs after the length check and writes the same field, so pin "12" with confirm
        // "13" shows only "PINs do not match".
        if (s.pin.isNotBlank() && s.pin != s.confirmPin)
            { _state.update { it.copy(pinError = "PINs do not match") }; hasError = true }

        if (hasError) return

        val fullPhone = s.fullPhone

        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }

            // Check new phone not already used by a DIFFERENT account
            if (fullPhone != s.originalFullPhone) {
                val conflict = userRepo.getUserByPhone(fullPhone)
                if (conflict != null) {
                    _state.update { it.copy(
                        isLoading    = false,
                        phoneError   = "This number is already registered. Go back and log in with it."
                    )}
                    return@launch
                }
            }

            val userId: Long
            // An unchanged number finds its own account here. A changed number that passed the
            // conflict check finds nothing, so a new record is inserted instead of editing the old
            // one.
            val existingUser = userRepo.getUserByPhone(fullPhone)

            if (existingUser != null) {
                userId = existingUser.id
                userRepo.updateProfile(userId, s.name.trim(), fullPhone, s.studentId.trim())
                // A blank PIN leaves the stored PIN as it is. A null picture keeps the existing
                // path.
                if (s.pin.isNotBlank()) userRepo.updatePin(userId, s.pin)
                if (s.profilePictureUri != null) userRepo.updateProfilePicture(userId, s.profilePictureUri.toString())
            } else {
                userId = userRepo.upsertUser(UserEntity(
                    name             = s.name.trim(),
                    phoneNumber      = fullPhone,
                    studentId        = s.studentId.trim(),
                    profilePicturePath = s.profilePictureUri?.toString(),
                    pin              = s.pin
                ))
            }

            // Login and preferences are written before the event is emitted, so the next screen
            // already sees the logged-in user.
            userRepo.recordLogin(userId)
            prefs.setLoggedIn(userId)
            prefs.setOnboardingComplete(true)

            _state.update { it.copy(isLoading = false) }
            _events.emit(OnboardingEvent.NavigateToWelcome)
        }
    }
}
