/*
 * Presents the premium destination through PremiumScreen, with the controller supplied when this
 * route object was created.
 */
package com.ralvotec.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvotec.app.presentation.screens.premium.PremiumScreen

/**
 * Takes scope and entry to fit the destination content signature; PremiumScreen needs only the
 * controller.
 */
class PremiumRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The entry carries nothing that this screen reads.
        PremiumScreen(navController)
    }
}
