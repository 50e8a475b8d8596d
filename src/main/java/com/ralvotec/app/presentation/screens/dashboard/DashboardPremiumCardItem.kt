/*
 * Shows one full-width card in a lazy dashboard list, and tapping it sends the held NavController
 * to the Premium screen's route. The class keeps only the controller, so each invoke call builds
 * the card fresh from that reference.
 */
package com.ralvotec.app.presentation.screens.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.ralvotec.app.presentation.navigation.Screen

internal class DashboardPremiumCardItem(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        // The click lambda captures navController, so every tap navigates to Screen.Premium.route;
        // the card itself holds no state.
        Card(
            onClick = { navController.navigate(Screen.Premium.route) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFF6B35)),
            content = {
                Text(text = "Premium", modifier = Modifier.padding(16.dp), color = Color.White)
            }
        )
    }
}
