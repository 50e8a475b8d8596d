/*
 * Runs the phone-and-PIN login screen. UI callbacks edit one LoginState flow, and
 * continueWithPhone looks the number up in the user repository. An unknown number emits an
 * onboarding event, and a known user with no PIN is logged in at once. A user with a PIN waits for
 * verifyPin, which relies on existingUser having been set by that lookup.
 */
package com.ralvotec.app.presentation.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val userRepo : UserRepository,
    private val prefs    : UserPreferences
) : ViewModel() {

    private val _state = MutableStateFlow(LoginState())
    val state = _state.asStateFlow()

    /**
     * One-off events are kept apart from state, and with no replay a new collector does not
     * receive past errors or navigations.
     */
    private val _events = MutableSharedFlow<LoginEvent>()
    val events = _events.asSharedFlow()

    /**
     * Editing the number drops any user found for the previous number, so verifyPin cannot check a
     * PIN against a stale account.
     */
    fun setLocalPhone(phone: String) =
        _state.update { it.copy(localPhone = phone, existingUser = null, requiresPin = false) }

    fun setPin(pin: String) = _state.update { it.copy(pin = pin) }

    fun setCountry(country: CountryCode) =
        _state.update { it.copy(selectedCountry = country, showCountryPicker = false) }

    fun showCountryPicker(show: Boolean) =
        _state.update { it.copy(showCountryPicker = show) }

    fun resetToPhoneEntry() =
        _state.update { it.copy(localPhone = "", pin = "", existingUser = null, requiresPin = false) }

    fun continueWithPhone() {
        val s = _state.value
        // This is only a length check: "12345" gets an error event and no lookup.
        if (s.localPhone.length < 6) {
            viewModelScope.launch { _events.emit(LoginEvent.Error("Enter a valid phone number")) }
            return
        }
        val fullPhone = s.fullPhone
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val user = userRepo.getUserByPhone(fullPhone)
            _state.update { it.copy(isLoading = false) }
            if (user == null) {
                _events.emit(LoginEvent.NavigateToOnboarding(fullPhone))
            } else {
                // A blank stored PIN, such as "" or "  ", counts as no PIN.
                val hasPin = user.pin.isNotBlank()
                _state.update { it.copy(existingUser = user, requiresPin = hasPin) }
                if (!hasPin) loginAs(user)
            }
        }
    }

    fun verifyPin() {
        // With no user from continueWithPhone there is nothing to compare, so the call does
        // nothing.
        val user = _state.value.existingUser ?: return
        if (_state.value.pin == user.pin) loginAs(user)
        else {
            viewModelScope.launch { _events.emit(LoginEvent.Error("Incorrect PIN. Try again.")) }
            // A wrong PIN clears the entry so it is typed again.
            _state.update { it.copy(pin = "") }
        }
    }

    private fun loginAs(user: UserEntity) {
        viewModelScope.launch {
            // Both writes finish before the welcome event is emitted.
            userRepo.recordLogin(user.id)
            prefs.setLoggedIn(user.id)
            _events.emit(LoginEvent.NavigateToWelcome)
        }
    }
}
