/*
 * Renders one row of the lesson list. It is invoked with an index, takes that lesson from the list
 * given at construction and shows it in the course color.
 */
package com.ralvotec.app.presentation.screens.courses

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.presentation.navigation.Screen

class LessonItemContent(
    private val items: List<LessonEntity>,
    private val color: Color,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within the list. The lesson is captured here, so the click lambda
        // navigates using this row's id.
        val lesson = this.items[index]
        LessonListItem(
            lesson = lesson,
            courseColor = this.color
        ) {
            this.navController.navigate(Screen.LessonDetail.createRoute(lesson.id))
        }
    }
}
