/*
 * Shows the course list from the courses view model's state: a spinner while loading, an empty
 * notice when there are no courses, and otherwise a two-column grid or a single-column list chosen
 * by the state's grid flag. Both layouts get their rows from content holders built once per layout
 * scope from the courses and the controller. The top-bar actions get the view model and the state
 * holder. CourseCard and CourseListItem are the two row shapes; both use CourseInitial, and
 * CourseCardContent draws the summary with its progress bar.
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.relations.CourseWithLessons
import com.ralvotec.app.presentation.components.EmptyStateView
import com.ralvotec.app.presentation.navigation.Screen
import com.ralvotec.app.presentation.theme.Indigo600
import com.ralvotec.app.presentation.theme.courseColorFromHex

/**
 * The user's courses, as a two-column grid or a list (the top-bar toggle), with a button to add a
 * course. A course opens its detail, where it is edited or deleted and its lessons are listed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun CoursesScreen(navController: NavController, viewModel: CoursesViewModel = hiltViewModel()) {
    // Kept as the State holder rather than its value, so the actions below can read the latest
    // value through it.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model and the holder, both the same objects across recompositions, so the
    // actions are built once rather than on every state change.
    val topBarActions = remember(viewModel, state) { CoursesTopBarActions(viewModel, state) }
    // Read at the top of the screen, so any change to the course list recomposes the Scaffold and
    // its content.
    val courses = state.value.courses

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("My Courses", fontWeight = FontWeight.Bold) },
                actions = { with(topBarActions) { Content() } }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { navController.navigate(Screen.AddEditCourse.createRoute()) }, containerColor = Indigo600) {
                Icon(Icons.Filled.Add, contentDescription = "Add course", tint = Color.White)
            }
        }
    ) { padding ->
        when {
            // The order decides what shows: loading wins over an empty list, so the empty notice
            // cannot appear while the first load is still running. The layout flag matters only
            // once there are courses.
            state.value.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Indigo600)
            }
            // The notice takes the Scaffold padding so it sits below the top bar.
            courses.isEmpty() -> EmptyStateView(
                icon = { Icon(Icons.AutoMirrored.Filled.MenuBook, contentDescription = null, modifier = Modifier.size(64.dp)) },
                title = "No Courses Yet",
                subtitle = "Tap + to add your first course",
                modifier = Modifier.padding(padding)
            )
            // Both layouts key items by position (the null keys) and give them one content type.
            // The grid's key type is non-null; a null key falls back to the item's position there,
            // so the cast only widens the declared result.
            state.value.isGridView -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Built once per run of the grid's content block and shared by every cell.
                val content = GridCourseCardContent(courses, navController)
                // Each cell spans one of the two columns, so courses fill the grid two per row;
                // five courses leave the last row with a single card.
                items(
                    count = courses.size,
                    key = GridItemKeyLambda(GridNullKeyLambda, courses) as (Int) -> Any,
                    span = GridItemSpanLambda({ _, _ -> GridItemSpan(1) }, courses),
                    contentType = GridContentTypeLambda(NoContentType, courses)
                ) { index -> with(content) { Content(index) } }
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The list builds its own content holder the same way, with the same courses and
                // controller, and needs no span because it has one column.
                val content = LazyCourseItemContent(courses, navController)
                items(
                    count = courses.size,
                    key = LazyItemKeyLambda(LazyNullKeyLambda, courses) as (Int) -> Any,
                    contentType = LazyContentTypeLambda(NoContentType, courses)
                ) { index -> with(content) { Content(index) } }
            }
        }
    }
}

/** A course in the grid: a band of its colour over its summary. */
@Composable
fun CourseCard(courseWithLessons: CourseWithLessons, onClick: () -> Unit) {
    // The course's stored hex string goes through courseColorFromHex to give both the band colour
    // and the summary colour.
    val color = courseColorFromHex(courseWithLessons.course.colorHex)
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // An 8dp band of the course colour forms the card's top edge, above the summary.
        Box(Modifier.fillMaxWidth().height(8.dp).background(color))
        CourseCardContent(color, courseWithLessons.course, courseWithLessons.lessons)
    }
}

/** A course in the list: its initial, title, subject and lesson counts in one row. */
@Composable
fun CourseListItem(courseWithLessons: CourseWithLessons, onClick: () -> Unit) {
    val course = courseWithLessons.course
    val lessons = courseWithLessons.lessons
    val color = courseColorFromHex(course.colorHex)
    // Rounded at 12dp, where the grid card uses 16dp.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            CourseInitial(color, course)
            Spacer(Modifier.width(12.dp))
            // Weight 1 gives the text all the width left after the initial and the chevron, so a
            // long title ellipsizes instead of pushing the chevron off the row.
            Column(Modifier.weight(1f)) {
                Text(course.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(course.subject, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
                // Completed is counted from each lesson's flag; a course with 5 lessons and 2 done
                // reads "5 lessons · 2 completed".
                Text(
                    "${lessons.size} lessons · ${lessons.count { it.isCompleted }} completed",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * A course's summary inside a card: its initial, title, subject and progress through its lessons
 * (completed of all). Used by the grid card and the course header.
 */
@Composable
fun CourseCardContent(color: Color, course: CourseEntity, lessons: List<LessonEntity>) {
    // Counted once and shared by the bar and the caption, so the two always agree.
    val completed = lessons.count { it.isCompleted }
    Column(Modifier.fillMaxWidth().padding(12.dp)) {
        CourseInitial(color, course)
        Spacer(Modifier.height(8.dp))
        // Grid cards allow two title lines, where the list row allows one.
        Text(course.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(course.subject, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        Spacer(Modifier.height(8.dp))
        // An empty course shows an empty bar rather than dividing by zero.
        LinearProgressIndicator(
            progress = { if (lessons.isEmpty()) 0f else completed.toFloat() / lessons.size },
            color = color,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(4.dp))
        // Uses the same numbers as the bar: with 3 of 4 lessons done the bar stands at 0.75 and
        // this reads "3/4 lessons".
        Text("$completed/${lessons.size} lessons", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    }
}

/** The course's first letter on a tint of its colour. */
@Composable
private fun CourseInitial(color: Color, course: CourseEntity) {
    // A 40dp square with 10dp corners, tinted with the course colour at 20% alpha.
    Box(
        Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(color.copy(alpha = 0.2f)),
        contentAlignment = Alignment.Center
    ) {
        // take(1) is empty for an empty title, which leaves the box blank; uppercase() does not
        // depend on the device locale.
        Text(course.title.take(1).uppercase(), color = color, fontWeight = FontWeight.Bold)
    }
}
