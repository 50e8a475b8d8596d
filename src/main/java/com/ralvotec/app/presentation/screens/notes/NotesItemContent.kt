/*
 * Builds one note card from a list index, with a colour picked by note id and callbacks that
 * delete, pin, or open the note for editing.
 */
package com.ralvotec.app.presentation.screens.notes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.ralvotec.app.data.local.entity.NoteEntity

class NotesItemContent(
    private val items: List<NoteEntity>,
    private val viewModel: NotesViewModel,
    private val editNoteState: MutableState<NoteEntity?>,
    private val showAddDialogState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val note = items[index]
        // Id modulo palette size picks the colour, so id 7 with five colours takes index 2.
        val color = NoteColors[(note.id % NoteColors.size).toInt()]
        
        val onDelete = remember(viewModel, note) { { viewModel.deleteNote(note) } }
        val onTogglePin = remember(viewModel, note) { { viewModel.togglePin(note) } }
        // The note is set before the dialog is shown, so the dialog opens with that note.
        val onEdit = remember(note) { { 
            editNoteState.value = note
            showAddDialogState.value = true
        } }

        NoteCard(
            note = note,
            color = color,
            onDelete = onDelete,
            onTogglePin = onTogglePin,
            onEdit = onEdit
        )
    }
}
