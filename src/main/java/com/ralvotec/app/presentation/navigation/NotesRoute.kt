/*
 * Presents the notes destination through NotesScreen, with the controller supplied when this route
 * was built.
 */
package com.ralvotec.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvotec.app.presentation.screens.notes.NotesScreen

/**
 * Takes scope and entry to fit the destination content signature; NotesScreen needs only the
 * controller.
 */
class NotesRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The entry carries nothing that this screen reads.
        NotesScreen(navController)
    }
}
