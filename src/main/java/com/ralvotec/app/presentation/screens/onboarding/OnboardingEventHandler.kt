/*
 * Turns each onboarding event into a UI action, either navigation to the welcome screen or a
 * snackbar with the error message.
 */
package com.ralvotec.app.presentation.screens.onboarding

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.ralvotec.app.presentation.navigation.Screen

internal suspend fun handleOnboardingEvent(
    event: OnboardingEvent,
    navController: NavController,
    snackbarHostState: SnackbarHostState
) {
    when (event) {
        is OnboardingEvent.NavigateToWelcome ->
            navController.navigate(Screen.Welcome.route) {
                // Pops the back stack up to and including the login route, so pressing back from
                // welcome cannot return to those screens.
                popUpTo(Screen.Login.route) { inclusive = true }
            }
        is OnboardingEvent.Error -> snackbarHostState.showSnackbar(event.message)
    }
}
