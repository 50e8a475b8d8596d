/*
 * Shows one course's header card and its lessons, taken from the shared courses view model state
 * by matching courseId. On every recomposition the screen derives the course, its lessons sorted
 * by orderIndex, the premium flag and the accent color, then passes them to the top bar, the
 * floating button and a lazy list. Editing, deleting and tapping a lesson all navigate through the
 * NavController, using routes built from Screen. Adding lessons is offered only to premium users.
 * LessonListItem draws each lesson row, with a stripe colored by priority and a check icon in
 * place of the chevron once the lesson is completed.
 */
package com.ralvotec.app.presentation.screens.courses

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.Priority
import com.ralvotec.app.presentation.components.PriorityBadge
import com.ralvotec.app.presentation.navigation.Screen
import com.ralvotec.app.presentation.theme.courseColorFromHex

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CourseDetailScreen(navController: NavController, courseId: Long, vm: CoursesViewModel = hiltViewModel()) {
    val state by vm.state.collectAsStateWithLifecycle()
    // cwl is null when no course with this id is in the loaded list, for example before loading or
    // after deletion. The screen still draws, using fallbacks: the title "Course", an empty header
    // and no lessons.
    val cwl = state.courses.find { it.course.id == courseId }
    val course = cwl?.course
    // Sorting happens here, so lessons always show in orderIndex order whatever order state holds
    // them in. A missing course gives an empty list, so the header reads "0 lessons · 0
    // completed".
    val lessons = cwl?.lessons?.sortedBy { it.orderIndex } ?: emptyList()
    // A null user counts as not premium.
    val isPremium = state.user?.isPremium == true
    // The fixed hex value is used when either the course or its colorHex is null.
    val color = courseColorFromHex(course?.colorHex ?: "#6C63FF")
    // Deleting asks first; the dialog closes when the course is gone.
    var confirmDelete by remember { mutableStateOf(false) }
    if (confirmDelete && course != null) {
        // Confirm clears the flag, asks the view model to delete the course, then pops back at
        // once without waiting for the deletion to finish.
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = { Text("Delete course?") },
            text = { Text("\"${course.title}\" will be removed.") },
            confirmButton = { TextButton({ confirmDelete = false; vm.deleteCourse(course); navController.popBackStack() }) { Text("Delete") } },
            dismissButton = { TextButton({ confirmDelete = false }) { Text("Cancel") } }
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(course?.title ?: "Course", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton({ navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                actions = {
                    if (course != null) {
                        // Edit reuses the add/edit course route and passes this course's id.
                        IconButton({ navController.navigate(Screen.AddEditCourse.createRoute(courseId)) }) { Icon(Icons.Filled.Edit, "Edit course") }
                        IconButton({ confirmDelete = true }) { Icon(Icons.Filled.Delete, "Delete course") }
                    }
                    if (isPremium && course != null) IconButton({ navController.navigate(Screen.AddEditLesson.createRoute(courseId)) }) { Icon(Icons.Filled.Add, "Add lesson") }
                }
            )
        },
        floatingActionButton = {
            if (isPremium && course != null) {
                // This uses the same add-lesson route as the top bar action. Both controls appear
                // only for a premium user with a loaded course.
                FloatingActionButton({ navController.navigate(Screen.AddEditLesson.createRoute(courseId)) }, containerColor=color) {
                    Icon(Icons.Filled.Add, null, tint= MaterialTheme.colorScheme.onPrimaryContainer)
                }
            }
        }
    ) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding= PaddingValues(16.dp), verticalArrangement= Arrangement.spacedBy(8.dp)) {
            // The header card is always the first list item, even when course is null.
            item {
                Card(colors=CardDefaults.cardColors(containerColor=color.copy(alpha=0.1f)), shape=RoundedCornerShape(16.dp), modifier=Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(24.dp), verticalAlignment= Alignment.CenterVertically) {
                        // "C" is used only when the course is null. An empty title gives an empty
                        // string, so the badge is blank.
                        Box(Modifier.size(60.dp).clip(RoundedCornerShape(16.dp)).background(color.copy(alpha=0.2f)), contentAlignment= Alignment.Center) { Text(course?.title?.take(1)?.uppercase() ?: "C", color=color, fontWeight=FontWeight.Bold, style=MaterialTheme.typography.titleLarge) }
                        Spacer(Modifier.width(16.dp))
                        Column(Modifier.weight(1f)) {
                            Text(course?.title ?: "", fontWeight= FontWeight.Bold, style=MaterialTheme.typography.titleMedium)
                            // A null or blank description hides this line entirely, and maxLines
                            // caps longer text at two lines.
                            if (!course?.description.isNullOrBlank()) Text(course?.description ?: "", color= MaterialTheme.colorScheme.onSurfaceVariant, style=MaterialTheme.typography.bodySmall, maxLines=2)
                            Spacer(Modifier.height(4.dp))
                            // Both counts come from the sorted list. For example, 5 lessons with 2
                            // marked isCompleted read "5 lessons · 2 completed".
                            Text("${lessons.size} lessons · ${lessons.count{ it.isCompleted }} completed", color= MaterialTheme.colorScheme.onSurfaceVariant, style=MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            }
            // The empty-state hint changes with the premium flag, so non-premium users are told to
            // upgrade rather than to tap +.
            if (lessons.isEmpty()) {
                item { Box(Modifier.fillMaxWidth().padding(40.dp), contentAlignment= Alignment.Center) { Text(if (isPremium) "Tap + to add your first lesson" else "Upgrade to Premium to add lessons", color= MaterialTheme.colorScheme.onSurfaceVariant) } }
            } else {
                // Rows are keyed by lesson id so they keep their identity when the order changes.
                // LazyColumn throws if two lessons share an id.
                items(lessons.size, key={ lessons[it].id }) { idx ->
                    val l = lessons[idx]
                    // A tap opens the lesson editor, passing both the lesson's own courseId and
                    // its id.
                    LessonListItem(l, color) { navController.navigate(Screen.AddEditLesson.createRoute(l.courseId, l.id)) }
                }
            }
        }
    }
}

@Composable
fun LessonListItem(lesson: LessonEntity, courseColor: Color, onClick: () -> Unit) {
    // Completed lessons get the surfaceVariant background and, below, a dimmed title, so they
    // recede visually.
    Card(onClick, modifier=Modifier.fillMaxWidth(), shape=RoundedCornerShape(12.dp), colors=CardDefaults.cardColors(containerColor=if(lesson.isCompleted) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.surface)) {
        Row(Modifier.padding(16.dp), verticalAlignment= Alignment.CenterVertically) {
            // The when must cover every Priority value because it is used as an expression. Adding
            // a new priority requires a new branch here.
            val pColor = when(lesson.priority) { Priority.HIGH->Color(0xFFE63946); Priority.MEDIUM->Color(0xFFFFB703); Priority.LOW->Color(0xFF2DC653) }
            Box(Modifier.width(4.dp).height(40.dp).clip(RoundedCornerShape(2.dp)).background(pColor))
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(lesson.title, fontWeight= FontWeight.SemiBold, style=MaterialTheme.typography.bodyMedium, color=if(lesson.isCompleted) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface)
                Row(horizontalArrangement= Arrangement.spacedBy(8.dp), verticalAlignment= Alignment.CenterVertically) {
                    // The badge receives the enum constant's name as its text.
                    PriorityBadge(lesson.priority.name)
                    // The duration is shown exactly as stored, in minutes, with no conversion to
                    // hours.
                    Text("${lesson.estimatedDurationMinutes} min", color= MaterialTheme.colorScheme.onSurfaceVariant, style=MaterialTheme.typography.labelSmall)
                }
            }
            // Only the completed check icon has a content description. The chevron passes null, so
            // it is treated as decorative.
            if (lesson.isCompleted) Icon(Icons.Filled.CheckCircle, "Completed", tint=Color(0xFF2DC653))
            else Icon(Icons.Filled.ChevronRight, null, tint= MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
