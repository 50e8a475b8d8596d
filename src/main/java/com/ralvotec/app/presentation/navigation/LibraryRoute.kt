/*
 * Presents the library destination through LibraryScreen, with the controller supplied when this
 * route object was created.
 */
package com.ralvotec.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvotec.app.presentation.screens.library.LibraryScreen

/**
 * Takes scope and entry to fit the destination content signature; LibraryScreen needs only the
 * controller.
 */
class LibraryRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The entry carries nothing that this screen reads.
        LibraryScreen(navController)
    }
}
