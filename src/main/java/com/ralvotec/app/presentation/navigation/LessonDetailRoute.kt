/*
 * Shows the lesson detail destination, reading the lesson id from the back-stack entry and passing
 * the controller given at construction.
 */
package com.ralvotec.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvotec.app.presentation.screens.lessons.LessonDetailScreen

class LessonDetailRoute(private val navController: NavHostController) {
    /**
     * Scope is not used; both parameters are there to fit the destination content signature.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // lessonId is 0 whether the arguments bundle is null or the key is absent.
        LessonDetailScreen(
            navController = navController,
            lessonId = entry.arguments?.getLong("lessonId") ?: 0L
        )
    }
}
