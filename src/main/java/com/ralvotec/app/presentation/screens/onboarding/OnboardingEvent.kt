/*
 * One-off onboarding outcomes: move to the welcome screen, or show an error.
 */
package com.ralvotec.app.presentation.screens.onboarding

sealed class OnboardingEvent {
    object NavigateToWelcome : OnboardingEvent()
    data class Error(val message: String) : OnboardingEvent()
}
