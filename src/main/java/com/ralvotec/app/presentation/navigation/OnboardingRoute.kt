/*
 * Turns a back stack entry into the onboarding screen, passing the controller and the phone
 * argument.
 */
package com.ralvotec.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvotec.app.presentation.screens.onboarding.OnboardingScreen

class OnboardingRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // getString returns null for a missing key, so a missing phone or bundle becomes an empty
        // string.
        OnboardingScreen(
            navController = navController,
            phone = entry.arguments?.getString("phone") ?: ""
        )
    }
}
