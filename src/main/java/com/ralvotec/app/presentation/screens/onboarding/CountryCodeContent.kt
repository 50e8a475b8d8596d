/*
 * Renders the inside of a country-code selector row from the onboarding state: the selected
 * country's flag, its dial code in the accent colour, and a drop-down arrow.
 */
package com.ralvotec.app.presentation.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvotec.app.presentation.theme.Indigo600

@Composable
internal fun RowScope.CountryCodeContent(state: State<OnboardingState>) {
    Text(state.value.selectedCountry.flag, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.width(4.dp))
    // The plus sign is added here, so a dialCode of 44 is shown as +44.
    Text("+${state.value.selectedCountry.dialCode}", color = Indigo600,
         fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    // The arrow is decorative and has no content description, so screen readers skip it.
    Icon(Icons.Filled.ArrowDropDown, contentDescription = null, modifier = Modifier.size(18.dp), tint = Indigo600)
}
