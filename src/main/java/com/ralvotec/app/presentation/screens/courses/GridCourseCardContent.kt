/*
 * Renders one course of a lazy grid as a card; tapping the card navigates to the course detail
 * route built from that course's id.
 */
package com.ralvotec.app.presentation.screens.courses

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.ralvotec.app.data.local.relations.CourseWithLessons
import com.ralvotec.app.presentation.navigation.Screen

class GridCourseCardContent(private val items: List<CourseWithLessons>, private val navController: NavController) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // index must be a valid index into items, or this throws, so the grid's item count must
        // come from this same list.
        val courseWithLessons = items[index]
        CourseCard(courseWithLessons) { navController.navigate(Screen.CourseDetail.createRoute(courseWithLessons.course.id)) }
    }

}
