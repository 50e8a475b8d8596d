/*
 * Lays out six quick-action cards in two rows for the dashboard list, and each card sends the held
 * NavController to one Screen route. The column stacks the rows, each row splits its width among
 * three cards, and each QuickActionCard call gets its own modifier, label, emoji, color and click
 * lambda.
 */
package com.ralvotec.app.presentation.screens.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.ralvotec.app.presentation.navigation.Screen

internal class DashboardQuickActionsItem(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
            // Each card uses weight(1f) from the row's scope, so the three share the width left
            // after the two 10.dp gaps equally; a fourth card in a row would make every card in it
            // a quarter wide.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                QuickActionCard(modifier = Modifier.weight(1f), emoji = "📖", label = "Courses", color = Color(0xFF4D96FF), onClick = { navController.navigate(Screen.Courses.route) })
                QuickActionCard(modifier = Modifier.weight(1f), emoji = "✅", label = "Tasks", color = Color(0xFF6C63FF), onClick = { navController.navigate(Screen.Tasks.route) })
                QuickActionCard(modifier = Modifier.weight(1f), emoji = "📅", label = "Schedule", color = Color(0xFF6BCB77), onClick = { navController.navigate(Screen.Timetable.route) })
            }
            // This row repeats the first row's arrangement and alignment so the tiles line up in
            // columns; note that the Schedule tile above goes to Screen.Timetable.route.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                QuickActionCard(modifier = Modifier.weight(1f), emoji = "📝", label = "Notes", color = Color(0xFFFF6B6B), onClick = { navController.navigate(Screen.Notes.route) })
                QuickActionCard(modifier = Modifier.weight(1f), emoji = "📚", label = "Library", color = Color(0xFFFFB703), onClick = { navController.navigate(Screen.Library.route) })
                QuickActionCard(modifier = Modifier.weight(1f), emoji = "\u2699\uFE0F", label = "Settings", color = Color(0xFF888888), onClick = { navController.navigate(Screen.Settings.route) })
            }
        }
    }
}
