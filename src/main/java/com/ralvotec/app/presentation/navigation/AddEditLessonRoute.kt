/*
 * Turns a back stack entry into the lesson add-or-edit screen, passing the controller, the parent
 * course id and an optional lesson id.
 */
package com.ralvotec.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvotec.app.presentation.screens.courses.AddEditLessonScreen

class AddEditLessonRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The 0L fallback only covers a null bundle, because a missing courseId key already reads
        // as 0.
        AddEditLessonScreen(
            navController = navController,
            courseId = entry.arguments?.getLong("courseId") ?: 0L,
            // -1 stands for no lesson id
            lessonId = entry.arguments?.getLong("lessonId")?.takeIf { it != -1L }
        )
    }
}
