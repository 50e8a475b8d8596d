/*
 * Adds a top-bar icon button that opens the add-card dialog by setting a dialog flag that the
 * caller owns.
 */
package com.ralvotec.app.presentation.screens.flashcards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Top app bar actions: opens the dialog for adding a new card
@Composable
internal fun RowScope.FlashcardScreenAddButton(showAddDialog: MutableState<Boolean>) {
                    // The button only ever sets the flag to true, so it never closes the dialog
                    // itself.
                    IconButton(onClick = { showAddDialog.value = true }) {
                        Icon(Icons.Default.Add, "Nouvelle carte")
                    }
}
