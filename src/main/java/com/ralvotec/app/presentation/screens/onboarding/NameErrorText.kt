/*
 * Shows the name validation message in the theme's error colour, and emits nothing while nameError
 * is null.
 */
package com.ralvotec.app.presentation.screens.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun NameErrorText(state: State<OnboardingState>) {
    state.value.nameError?.let {
        Text(it, color = MaterialTheme.colorScheme.error)
    }
}
