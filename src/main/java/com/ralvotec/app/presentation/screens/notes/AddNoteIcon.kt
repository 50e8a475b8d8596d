/*
 * Renders the add-note action's icon as a callable composable object.
 */
package com.ralvotec.app.presentation.screens.notes

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class AddNoteIcon(private val canAddNote: Boolean) {
    @Composable
    operator fun invoke() {
        // A plus shows when canAddNote is true and a lock otherwise, with the same description for
        // both.
        Icon(
            imageVector = if (canAddNote) Icons.Filled.Add else Icons.Filled.Lock,
            contentDescription = "Add Note"
        )
    }
}
