/*
 * Supplies the courses top bar action: one button that asks the view model to switch between grid
 * and list layout, with its icon chosen from the current state.
 */
package com.ralvotec.app.presentation.screens.courses

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class CoursesTopBarActions(
    private val viewModel: CoursesViewModel,
    private val state: State<CoursesState>,
) {
    @Composable
    fun RowScope.Content() {
        // Reading state.value inside composition makes this icon recompose whenever the state
        // object changes, so the icon follows isGridView after each toggle.
        IconButton(onClick = { viewModel.toggleView() }) {
            // Shows the icon of the layout the button switches to
            Icon(
                imageVector = if (state.value.isGridView) Icons.Filled.ViewList else Icons.Filled.GridView,
                contentDescription = "Toggle view"
            )
        }
    }

}
