/*
 * Login outcomes: onboarding with the phone, welcome navigation, or an error message.
 */
package com.ralvotec.app.presentation.screens.login

sealed class LoginEvent {
    data class NavigateToOnboarding(val fullPhone: String) : LoginEvent()
    object NavigateToWelcome : LoginEvent()
    data class Error(val message: String) : LoginEvent()
}
