/*
 * Shows a form for adding or editing a course. It looks up the course whose id matches courseId in
 * the view model's state and seeds local form state from it, or from empty values when there is
 * none. The user edits title, subject and description and picks a colour from courseColorHexList,
 * while a preview card redraws from the same state. Save stays disabled until title and subject
 * are both non-blank; it then passes the values to model.saveCourse along with a callback that
 * pops the back stack.
 */
package com.ralvotec.app.presentation.screens.courses

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.LibraryBooks
import androidx.compose.material.icons.outlined.Title
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.presentation.components.AppTextField
import com.ralvotec.app.presentation.components.appTextFieldColors
import com.ralvotec.app.presentation.components.appTextFieldShape
import com.ralvotec.app.presentation.theme.courseColorFromHex
import com.ralvotec.app.presentation.theme.courseColorHexList

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEditCourseScreen(navController: NavController, courseId: Long?, model: CoursesViewModel = hiltViewModel()) {
    val state = model.state.collectAsStateWithLifecycle()
    // Recomputed only when the course list or courseId changes. It is null when adding, and also
    // while no loaded course has a matching id.
    val existing = remember(state.value.courses, courseId) { state.value.courses.firstOrNull { it.course.id == courseId }?.course }
    // Each field is keyed on existing, so when the matching course appears or is replaced by a new
    // instance, the fields are re-seeded from it and anything typed so far is dropped.
    val title = remember(existing) { mutableStateOf(existing?.title ?: "") }
    val subject = remember(existing) { mutableStateOf(existing?.subject ?: "") }
    val description = remember(existing) { mutableStateOf(existing?.description ?: "") }
    // indexOf gives -1 when colorHex is null or not in the list, and takeIf turns that into 0. For
    // example, a new course gets the first colour, and a stored hex missing from the list also
    // falls back to index 0.
    val colorIndex = remember(existing) { mutableIntStateOf(courseColorHexList.indexOf(existing?.colorHex).takeIf { it >= 0 } ?: 0) }
    // Both flags are re-read on every recomposition. A title of only spaces counts as invalid.
    val isTitleValid = title.value.isNotBlank()
    val isSubjectValid = subject.value.isNotBlank()

    // The Save action reads the field values and colorIndex at click time and passes existing
    // unchanged, which is null when adding. colorIndex only ever holds 0 or a swatch index, so
    // courseColorHexList[colorIndex.intValue] stays in range.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(if (courseId == null) "Add Course" else "Edit Course", style = MaterialTheme.typography.titleMedium) },
                navigationIcon = {
                    FilledTonalIconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, null) }
                },
                actions = {
                    TextButton(
                        enabled = isTitleValid && isSubjectValid,
                        onClick = {
                            model.saveCourse(
                                existing = existing,
                                title = title.value,
                                subject = subject.value,
                                description = description.value,
                                colorHex = courseColorHexList[colorIndex.intValue],
                            ) { navController.popBackStack() }
                        }
                    ) { Text("Save", fontWeight = FontWeight.Bold) }
                }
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
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Title and subject write straight into their remembered state. That state drives the
            // validity flags, the Save button and the preview card together.
            AppTextField(value = title.value, onValueChange = { title.value = it }, label = { Text("Course Title") }, leadingIcon = { Icon(Icons.Outlined.Title, null) }, isRequired = true, modifier = Modifier.fillMaxWidth())
            AppTextField(value = subject.value, onValueChange = { subject.value = it }, label = { Text("Subject") }, placeholder = { Text("e.g. Mathematics") }, leadingIcon = { Icon(Icons.AutoMirrored.Outlined.LibraryBooks, null) }, isRequired = true, modifier = Modifier.fillMaxWidth())
            // Description is optional and is never checked before saving. The field starts at
            // three lines and grows to five before it scrolls.
            OutlinedTextField(
                value = description.value,
                onValueChange = { description.value = it },
                label = { Text("Description") },
                maxLines = 5,
                minLines = 3,
                shape = appTextFieldShape,
                colors = appTextFieldColors(),
                modifier = Modifier.fillMaxWidth(),
            )
            Text("Course Color", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            // There is one swatch per entry in courseColorHexList, and the position in the list is
            // the value stored in colorIndex.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                itemsIndexed(courseColorHexList) { idx, hex ->
                    val c = courseColorFromHex(hex)
                    // The selected swatch is ringed in the text colour, as tonal elevation does not
                    // show on a coloured fill. Its fill colour is the same as when it is not selected.
                    val selected = idx == colorIndex.intValue
                    // The swatch has no content. Tapping it stores its index, which recomposes the
                    // ring, the preview band and the colour used by the next save.
                    Surface(
                        shape = CircleShape,
                        color = c,
                        tonalElevation = if (selected) 2.dp else 0.dp,
                        border = if (selected) BorderStroke(3.dp, MaterialTheme.colorScheme.onSurface) else null,
                        modifier = Modifier
                            .size(34.dp)
                            .clickable { colorIndex.intValue = idx },
                    ) {}
                }
            }
            Text("Preview", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            // Resolved from the same index and list as the saved colorHex, so the preview matches
            // what Save writes.
            val previewColor = courseColorFromHex(courseColorHexList[colorIndex.intValue])
            Card(
                modifier = Modifier.width(170.dp),
                shape = RoundedCornerShape(16.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            ) {
                // The card has a fixed 180dp height, with a 70dp band in the chosen colour above
                // the text.
                Column(Modifier.height(180.dp).fillMaxWidth()) {
                    Box(Modifier.fillMaxWidth().background(previewColor).height(70.dp))
                    Box(Modifier.padding(12.dp)) {
                        Column {
                            // Falls back to "New Course" while the title is blank, and is clipped
                            // to two lines.
                            Text(
                                text = title.value.ifBlank { "New Course" },
                                maxLines = 2,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleSmall,
                            )
                            Spacer(Modifier.height(6.dp))
                            // Shows the placeholder "Subject" until a non-blank subject is typed,
                            // limited to one line.
                            Text(
                                text = subject.value.ifBlank { "Subject" },
                                maxLines = 1,
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
        }
    }
}
