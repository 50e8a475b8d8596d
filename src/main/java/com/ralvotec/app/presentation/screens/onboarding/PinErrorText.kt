/*
 * Shows the PIN validation message in the theme's error colour, and emits nothing while pinError
 * is null.
 */
package com.ralvotec.app.presentation.screens.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun PinErrorText(state: State<OnboardingState>) {
    state.value.pinError?.let {
        Text(it, color = MaterialTheme.colorScheme.error)
    }
}
