/*
 * Shows the empty-state view for a course without lessons. Its subtitle depends on the premium
 * flag: with isPremium true it prompts the user to tap +, and with false it says premium is
 * required.
 */
package com.ralvotec.app.presentation.screens.courses

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.ralvotec.app.presentation.components.EmptyStateView

class NoLessonsItem(private val isPremium: Boolean) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The icon has a null content description, so accessibility services treat it as
        // decorative.
        EmptyStateView(
            icon = { Icon(Icons.Default.List, contentDescription = null) },
            title = "No Lessons Yet",
            subtitle = if (isPremium) "Tap + to add your first lesson" else "Premium required to add lessons"
        )
    }
}
