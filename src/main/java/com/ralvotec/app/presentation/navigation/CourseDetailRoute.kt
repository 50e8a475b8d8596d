/*
 * Shows the course detail destination, reading the course id from the back-stack entry and passing
 * the controller given at construction.
 */
package com.ralvotec.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvotec.app.presentation.screens.courses.CourseDetailScreen

class CourseDetailRoute(private val navController: NavHostController) {
    /**
     * Scope is not used; both parameters are there to fit the destination content signature.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // courseId is 0 whether the arguments bundle is null or the key is absent.
        CourseDetailScreen(
            navController = navController,
            courseId = entry.arguments?.getLong("courseId") ?: 0L
        )
    }
}
