/*
 * Lists the current user's notes as coloured cards under a search field and lets the user add,
 * edit, pin and delete them. NotesScreen reads everything from NotesViewModel's state flow and
 * sends each change back to it: typed search text goes to setSearchQuery and saves go to
 * upsertNote. Two pieces of local state, the note being edited and whether the dialog is open,
 * connect the add button and the list rows to NoteDialog. NoteDialog returns only the trimmed
 * title and content, and NotesScreen builds the entity from them. NoteCard only draws one note and
 * passes its taps to callbacks from its caller.
 */
package com.ralvotec.app.presentation.screens.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.data.local.entity.NoteEntity
import com.ralvotec.app.presentation.components.AppTextField
import com.ralvotec.app.presentation.components.EmptyStateView
import com.ralvotec.app.presentation.components.LimitedAddButton
import com.ralvotec.app.presentation.theme.Indigo600
import java.text.SimpleDateFormat
import java.util.Locale

/** Shown when a free user already holds the most notes the free tier allows. */
const val NOTE_LIMIT_MESSAGE = "Free plan is limited to 20 notes. Upgrade to Premium to add more."

/** Card colours; a note takes the one at its id modulo the list size. */
val NoteColors = listOf(
    Color(0xFFFFF3C4),
    Color(0xFFD1FAE5),
    Color(0xFFDBEAFE),
    Color(0xFFFCE7F3),
    Color(0xFFEDE9FE)
)

/**
 * The notes list, pinned notes first. Search follows the typed text after a short pause; the add
 * button shows a lock and is refused with a message once a free user reaches the limit.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesScreen(navController: NavController, viewModel: NotesViewModel = hiltViewModel()) {
    // Collected with the lifecycle, so the flow is read only while the screen is at least started.
    // Notes, isLoading, searchQuery, canAddNote and currentUserId below all come from this one
    // snapshot.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = remember { SnackbarHostState() }
    // The field shows what is typed at once; the view model searches after its pause.
    var query by rememberSaveable { mutableStateOf("") }
    // null means the dialog creates a new note, and a note here means the dialog edits it. It is
    // kept as a MutableState object, not delegated, because it is passed to NotesItemContent
    // together with showAddDialogState.
    val editNoteState = remember { mutableStateOf<NoteEntity?>(null) }
    val showAddDialogState = remember { mutableStateOf(false) }

    // The add callback clears editNoteState before it opens the dialog. Without that, a note left
    // there by an earlier edit would open again, and Save would overwrite that note instead of
    // adding a new one.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Notes", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton({ navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } }
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
        floatingActionButton = {
            LimitedAddButton(state.canAddNote, NOTE_LIMIT_MESSAGE, snackbar, onAdd = { editNoteState.value = null; showAddDialogState.value = true }) { AddNoteIcon(state.canAddNote)() }
        }
    ) { pad ->
        val notes = state.notes
        LazyColumn(
            Modifier.fillMaxSize().padding(pad),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each keystroke updates the local text and sends the same text to the view model,
            // which does the filtering.
            item {
                AppTextField(
                    value = query,
                    onValueChange = { query = it; viewModel.setSearchQuery(it) },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Search notes") },
                    leadingIcon = { Icon(Icons.Filled.Search, null) },
                    singleLine = true
                )
            }
            // Hidden while loading, so the empty message does not flash before the first notes
            // arrive. The wording follows state.searchQuery, the view model's copy, not the field
            // text. With no notes and 'abc' just typed, 'No notes yet' stays until the view model
            // reports the new query.
            if (notes.isEmpty() && !state.isLoading) {
                item {
                    EmptyStateView(
                        icon = { Icon(Icons.Filled.Description, null) },
                        title = if (state.searchQuery.isBlank()) "No notes yet" else "No matching notes",
                        subtitle = if (state.searchQuery.isBlank()) "Tap + to write your first note" else "Try another search"
                    )
                }
            }
            // Rows are keyed through NotesItemKey on each note's id. When pinning reorders the
            // list, Compose moves a row along with its note instead of rebinding it to whichever
            // note now sits at that index.
            items(
                count = notes.size,
                key = NotesItemKey({ it.id }, notes),
                contentType = NotesItemContentType(NoContentType, notes)
            ) { index -> NotesItemContent(notes, viewModel, editNoteState, showAddDialogState)(this, index) }
        }
    }

    // An edit copies the existing note with the new text and the current time, so its id and pin
    // flag are kept. A new note gets only the user id, title and content, and every other field
    // takes NoteEntity's defaults. The dialog closes only after upsertNote has been called.
    if (showAddDialogState.value) {
        NoteDialog(
            existing = editNoteState.value,
            onDismiss = { showAddDialogState.value = false },
            onSave = { title, content ->
                val existing = editNoteState.value
                viewModel.upsertNote(
                    existing?.copy(title = title, content = content, timestamp = System.currentTimeMillis())
                        ?: NoteEntity(userId = state.currentUserId, title = title, content = content)
                )
                showAddDialogState.value = false
            }
        )
    }
}

/** One note: tapping edits it; the pin and delete buttons act on it directly. */
@Composable
fun NoteCard(
    note: NoteEntity,
    color: Color,
    onDelete: () -> Unit,
    onTogglePin: () -> Unit,
    onEdit: () -> Unit
) {
    // The whole card is the edit target. The two icon buttons inside take their own taps, so
    // pinning or deleting does not also open the editor.
    Card(
        onClick = onEdit,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = color)
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
            // weight(1f) gives the text all the width the two icon buttons leave, so a long title
            // wraps instead of pushing them off the card.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(note.title, fontWeight = FontWeight.SemiBold, color = Color(0xFF1F2937))
                if (note.content.isNotBlank()) {
                    Text(note.content, style = MaterialTheme.typography.bodySmall, color = Color(0xFF374151), maxLines = 3)
                }
                // timestamp holds epoch milliseconds, as set from System.currentTimeMillis on
                // save. It is shown in the device locale as day, short month name, four-digit year
                // and 24-hour time. A new formatter is built on every composition of the card.
                Text(
                    SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault()).format(note.timestamp),
                    style = MaterialTheme.typography.labelSmall,
                    color = Color(0xFF6B7280)
                )
            }
            // A pinned note gets the filled icon in the accent colour and an 'Unpin note'
            // description. An unpinned one gets the grey outline and 'Pin note'.
            IconButton(onTogglePin) {
                Icon(
                    if (note.isPinned) Icons.Filled.PushPin else Icons.Outlined.PushPin,
                    if (note.isPinned) "Unpin note" else "Pin note",
                    tint = if (note.isPinned) Indigo600 else Color(0xFF6B7280)
                )
            }
            IconButton(onDelete) { Icon(Icons.Filled.Delete, "Delete note", tint = Color(0xFF6B7280)) }
        }
    }
}

/** Writes a new note or edits [existing]; a title is required. */
@Composable
private fun NoteDialog(existing: NoteEntity?, onDismiss: () -> Unit, onSave: (String, String) -> Unit) {
    // Plain remember with no keys takes the starting text from existing when the dialog enters
    // composition. NotesScreen removes the dialog when it closes, so each opening starts from the
    // chosen note or from empty fields.
    var title by remember { mutableStateOf(existing?.title ?: "") }
    var content by remember { mutableStateOf(existing?.content ?: "") }
    // Set only when Save is pressed with a blank title, and cleared by the next title edit, so the
    // error stays until the user starts typing.
    var titleError by remember { mutableStateOf(false) }
    // Save rejects a title that is empty or only whitespace. Otherwise it passes both fields
    // trimmed, so '  Groceries ' is saved as 'Groceries'. Blank content is allowed and is saved as
    // an empty string.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (existing == null) "New note" else "Edit note") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                AppTextField(
                    value = title,
                    onValueChange = { title = it; titleError = false },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Title") },
                    isRequired = true,
                    isError = titleError,
                    singleLine = true
                )
                if (titleError) Text("Title is required", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                AppTextField(
                    value = content,
                    onValueChange = { content = it },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp),
                    label = { Text("Content") }
                )
            }
        },
        confirmButton = {
            TextButton({ if (title.isBlank()) titleError = true else onSave(title.trim(), content.trim()) }) { Text("Save") }
        },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } }
    )
}
