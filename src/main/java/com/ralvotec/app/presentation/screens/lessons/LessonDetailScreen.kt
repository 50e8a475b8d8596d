package com.ralvotec.app.presentation.screens.lessons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Style
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.NoteEntity
import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.presentation.components.AppTextField
import com.ralvotec.app.presentation.components.EmptyStateView
import com.ralvotec.app.presentation.components.PriorityBadge
import com.ralvotec.app.presentation.components.appTextFieldColors
import com.ralvotec.app.presentation.components.appTextFieldShape
import com.ralvotec.app.presentation.navigation.Screen
import com.ralvotec.app.presentation.screens.notes.NOTE_LIMIT_MESSAGE
import com.ralvotec.app.presentation.screens.notes.NotesState
import com.ralvotec.app.presentation.theme.Indigo600
import com.ralvotec.app.service.tts.TtsState

/**
 * One lesson: its content (which can be read aloud at the user's speed), its resources and notes,
 * marking it complete (which logs a study session) and a way to its flashcards.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LessonDetailScreen(navController: NavController, lessonId: Long, viewModel: LessonViewModel = hiltViewModel()) {
    LaunchedEffect(lessonId) { viewModel.loadLesson(lessonId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val ttsState by viewModel.ttsState.collectAsStateWithLifecycle()
    val lesson = state.lesson
    var showNoteDialog by remember { mutableStateOf(false) }
    var noteLimitReached by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(lesson?.title ?: "Lesson", fontWeight = FontWeight.Bold, maxLines = 1) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
                },
                actions = {
                    if (lesson != null) {
                        // One button both starts and stops the reading, after what the manager reports.
                        if (ttsState == TtsState.PLAYING) {
                            IconButton(onClick = { viewModel.stopSpeaking() }) { Icon(Icons.Filled.Stop, "Stop reading") }
                        } else {
                            IconButton(onClick = { viewModel.speak(lesson.content) }, enabled = lesson.content.isNotBlank()) {
                                Icon(Icons.AutoMirrored.Filled.VolumeUp, "Read aloud")
                            }
                        }
                    }
                }
            )
        }
    ) { padding ->
        when {
            state.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Indigo600)
            }
            lesson == null -> EmptyStateView(
                icon = { Icon(Icons.Filled.Style, contentDescription = null) },
                title = "Lesson not found",
                subtitle = "It may have been deleted",
                modifier = Modifier.padding(padding)
            )
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item { LessonSummary(lesson) }
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(
                            onClick = { viewModel.toggleComplete(lesson) },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = Indigo600)
                        ) { Text(if (lesson.isCompleted) "Mark Incomplete" else "Mark Complete") }
                        OutlinedButton(onClick = { navController.navigate(Screen.Flashcards.createRoute(lesson.id)) }, modifier = Modifier.fillMaxWidth()) {
                            Icon(Icons.Filled.Style, contentDescription = null)
                            Spacer(Modifier.width(6.dp))
                            Text("Flashcards")
                        }
                    }
                }
                item { SectionTitle("Content") }
                item {
                    Text(
                        lesson.content.ifBlank { "No content yet" },
                        style = MaterialTheme.typography.bodyMedium,
                        color = if (lesson.content.isBlank()) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface
                    )
                }
                item { SectionTitle("Resources") }
                if (state.resources.isEmpty()) {
                    item { Text("No resources", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                } else {
                    items(state.resources, key = { "r${it.id}" }) { ResourceRow(it) }
                }
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.weight(1f)) { SectionTitle("Notes") }
                        // The free plan's note limit holds here as on the notes screen.
                        IconButton(onClick = {
                            if (NotesState(user = state.user, noteCount = state.noteCount).canAddNote) showNoteDialog = true
                            else noteLimitReached = true
                        }) { Icon(Icons.Filled.Add, "Add note") }
                    }
                }
                if (noteLimitReached) item { Text(NOTE_LIMIT_MESSAGE, color = MaterialTheme.colorScheme.error) }
                if (state.notes.isEmpty()) {
                    item { Text("No notes yet", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                } else {
                    items(state.notes, key = { "n${it.id}" }) { note -> NoteRow(note) { viewModel.deleteNote(note) } }
                }
            }
        }
    }

    if (showNoteDialog && lesson != null) {
        AddNoteDialog(
            onDismiss = { showNoteDialog = false },
            onSave = { title, content ->
                viewModel.saveNote(NoteEntity(userId = state.user?.id ?: 1L, lessonId = lesson.id, courseId = lesson.courseId, title = title, content = content))
                showNoteDialog = false
            }
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(text, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
}

/** Priority, estimated time and whether the lesson is done. */
@Composable
private fun LessonSummary(lesson: LessonEntity) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        PriorityBadge(lesson.priority.name)
        Text("${lesson.estimatedDurationMinutes} min", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        if (lesson.isCompleted) {
            Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = Color(0xFF2DC653))
            Text("Completed", color = Color(0xFF2DC653), style = MaterialTheme.typography.labelMedium)
        }
    }
}

@Composable
private fun ResourceRow(resource: ResourceEntity) {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Link, contentDescription = null, tint = Indigo600)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(resource.title, fontWeight = FontWeight.SemiBold)
                // Where the resource lives: its link or its file, else its kind.
                Text(
                    resource.link ?: resource.filePath ?: resource.type.name,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1
                )
                resource.description?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
        }
    }
}

@Composable
private fun NoteRow(note: NoteEntity, onDelete: () -> Unit) {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(note.title, fontWeight = FontWeight.SemiBold)
                if (note.content.isNotBlank()) Text(note.content, style = MaterialTheme.typography.bodySmall)
            }
            IconButton(onClick = onDelete) { Icon(Icons.Filled.Delete, "Delete note") }
        }
    }
}

/** Title (required) and text of a new note on this lesson. */
@Composable
private fun AddNoteDialog(onDismiss: () -> Unit, onSave: (String, String) -> Unit) {
    var title by remember { mutableStateOf("") }
    var content by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("New Note") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                AppTextField(value = title, onValueChange = { title = it }, label = { Text("Note title") }, isRequired = true, singleLine = true)
                OutlinedTextField(
                    value = content,
                    onValueChange = { content = it },
                    label = { Text("Note") },
                    minLines = 3,
                    shape = appTextFieldShape,
                    colors = appTextFieldColors()
                )
            }
        },
        confirmButton = { TextButton(onClick = { onSave(title.trim(), content) }, enabled = title.isNotBlank()) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
