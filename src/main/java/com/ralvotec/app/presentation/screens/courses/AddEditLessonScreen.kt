/*
 * Renders a form for creating or editing one lesson of a course and hands the result to
 * LessonEditorViewModel for storage. The screen reads the courses state from CoursesViewModel,
 * finds the lesson being edited there, and seeds four local state fields from it: title, priority,
 * duration and content. Those fields are edited in place by the form controls and passed down to
 * the top bar. The top bar builds either a copy of the existing lesson or a new LessonEntity, then
 * saves it. Navigation back happens only through the save callback or the back arrow.
 */
package com.ralvotec.app.presentation.screens.courses

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.Priority
import com.ralvotec.app.presentation.components.AppTextField
import com.ralvotec.app.presentation.components.appTextFieldColors
import com.ralvotec.app.presentation.components.appTextFieldShape

/**
 * Lesson create/edit screen. When [lessonId] is given, the form is prefilled from that lesson.
 */
@Composable
fun AddEditLessonScreen(
    navController: NavController,
    courseId: Long,
    lessonId: Long?,
    coursesViewModel: CoursesViewModel = hiltViewModel(),
    lessonEditorViewModel: LessonEditorViewModel = hiltViewModel()
) {
    // This state drives both the prefill of the form and the lesson count used to order a new
    // lesson, so the form updates as the courses list loads or changes.
    val coursesState by coursesViewModel.state.collectAsStateWithLifecycle()

    // The search runs over the lessons of every course, not only the one matching courseId. The
    // result is null when lessonId is null or when no loaded lesson has that id, for example
    // before the courses have arrived.
    val existingLesson = remember(coursesState.courses, lessonId) {
        if (lessonId != null) {
            coursesState.courses
                .flatMap { it.lessons }
                .firstOrNull { it.id == lessonId }
        } else null
    }

    // Each field is keyed on existingLesson, so it is re-initialised whenever that value changes,
    // such as from null to the loaded lesson. A new lesson starts with an empty title and content,
    // 30 minutes and MEDIUM priority.
    var title by remember(existingLesson) { mutableStateOf(existingLesson?.title ?: "") }
    var content by remember(existingLesson) { mutableStateOf(existingLesson?.content ?: "") }
    var estimatedDuration by remember(existingLesson) { mutableIntStateOf(existingLesson?.estimatedDurationMinutes ?: 30) }
    var priority by remember(existingLesson) { mutableStateOf(existingLesson?.priority ?: Priority.MEDIUM) }

    // The count is 0 when the course is not in the state or has no lessons. A course with 3
    // lessons gives a new lesson orderIndex 3.
    val enclosingCourse = coursesState.courses.firstOrNull { it.course.id == courseId }
    val lessonCount = enclosingCourse?.lessons?.size ?: 0

    // When the state has no user, userId falls back to 1L.
    Scaffold(
        topBar = {
            AddEditLessonScreenTopBar(
                isEditing = lessonId != null,
                navController = navController,
                title = title,
                lessonEditorViewModel = lessonEditorViewModel,
                courseId = courseId,
                content = content,
                priority = priority,
                estimatedDuration = estimatedDuration,
                existingLesson = existingLesson,
                lessonCount = lessonCount,
                userId = coursesState.user?.id ?: 1L
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The title is the one required field, and Save stays disabled while it is blank.
            AppTextField(
                value = title,
                onValueChange = { title = it },
                label = { Text("Lesson Title *") },
                leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            // Priority
            Text("Priority", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip is shown per Priority constant, in declaration order. Tapping a chip
                // replaces the single selected value.
                Priority.values().forEach { p ->
                    FilterChip(
                        selected = priority == p,
                        onClick = { priority = p },
                        label = { PriorityChipLabel(p) }
                    )
                }
            }

            // Estimated time
            Text("Estimated Duration: $estimatedDuration min", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            // A range of 5 to 180 with 34 steps gives 36 positions, spaced (180 - 5) / 35 = 5
            // minutes apart, so the values are 5, 10, …, 180.
            Slider(
                value = estimatedDuration.toFloat(),
                onValueChange = { estimatedDuration = it.toInt() },
                valueRange = 5f..180f,
                steps = 34
            )

            // The content may be left empty, and it is saved as typed.
            OutlinedTextField(
                value = content,
                onValueChange = { content = it },
                label = { Text("Content") },
                placeholder = { Text("Lesson notes, instructions...") },
                modifier = Modifier.fillMaxWidth().heightIn(min = 200.dp),
                minLines = 6,
                shape = appTextFieldShape,
                colors = appTextFieldColors()
            )
        }
    }
}

/**
 * The editor's top bar: back, and Save, enabled once the title is filled (and, when editing, once
 * the lesson has loaded, so an edit never turns into a second lesson). A new lesson goes after the
 * course's existing ones ([lessonCount] as its orderIndex) and belongs to [userId], the signed-in
 * user; an edited one keeps its id, owner, order and completion. The editor closes, back to the
 * course, once the lesson is stored.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEditLessonScreenTopBar(
    isEditing: Boolean,
    navController: NavController,
    title: String,
    lessonEditorViewModel: LessonEditorViewModel,
    courseId: Long,
    content: String,
    priority: Priority,
    estimatedDuration: Int,
    existingLesson: LessonEntity?,
    lessonCount: Int,
    userId: Long
) {
    // The enabled check keeps the copy branch and the new-lesson branch apart. While editing, the
    // button stays disabled until existingLesson is non-null, so the LessonEntity constructor only
    // runs for additions.
    TopAppBar(
        title = { Text(if (isEditing) "Edit Lesson" else "Add Lesson", fontWeight = FontWeight.Bold) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        },
        actions = {
            TextButton(
                enabled = title.isNotBlank() && (!isEditing || existingLesson != null),
                onClick = {
                    val lesson = existingLesson?.copy(
                        title = title, content = content, priority = priority, estimatedDurationMinutes = estimatedDuration
                    ) ?: LessonEntity(
                        courseId = courseId, userId = userId, title = title, content = content, priority = priority,
                        estimatedDurationMinutes = estimatedDuration, orderIndex = lessonCount
                    )
                    lessonEditorViewModel.saveLesson(lesson) { navController.popBackStack() }
                }
            ) { Text("Save", fontWeight = FontWeight.Bold) }
        }
    )
}

/** A priority chip's label: the priority's name in title case ("High", "Medium", "Low"). */
@Composable
fun PriorityChipLabel(priority: Priority) {
    // The enum name is lowercased first and then only its first character is uppercased. For
    // example, MEDIUM becomes "medium" and then "Medium".
    Text(priority.name.lowercase().replaceFirstChar { it.uppercase() })
}
