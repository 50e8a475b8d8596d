/*
 * Turns a back stack entry into the course add-or-edit screen and passes along the shared
 * controller for onward navigation.
 */
package com.ralvotec.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvotec.app.presentation.screens.courses.AddEditCourseScreen

class AddEditCourseRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // With no arguments bundle the id is null, but if the bundle lacks the key, getLong
        // returns 0 and the screen receives 0 as an id.
        AddEditCourseScreen(
            navController = navController,
            // -1 stands for no course id
            courseId = entry.arguments?.getLong("courseId")?.takeIf { it != -1L }
        )
    }
}
