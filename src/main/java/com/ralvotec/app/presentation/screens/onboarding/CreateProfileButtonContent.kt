/*
 * Fills a button row with a white spinner while the onboarding state reports loading, and
 * otherwise with a check icon and the create-profile label.
 */
package com.ralvotec.app.presentation.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.CreateProfileButtonContent(state: State<OnboardingState>) {
    // Reading state.value here makes the content recompose when isLoading changes, which swaps the
    // spinner and the label in place.
    if (state.value.isLoading) {
        CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White)
    } else {
        // The icon has no content description because the label beside it already names the
        // action.
        Icon(Icons.Filled.CheckCircle, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Create Profile & Start Learning", fontWeight = FontWeight.Bold)
    }
}
