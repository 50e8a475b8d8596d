/*
 * Renders the header entry of the lesson list. It draws a rounded card tinted with the course
 * color, which holds the course summary, then a spacer and a bold "Lessons" title. The class is
 * built once with its color, course and lessons, then invoked as a composable from lazy item
 * content.
 */
package com.ralvotec.app.presentation.screens.courses

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.local.entity.LessonEntity

class CourseHeaderItem(
    private val color: Color,
    private val course: CourseEntity,
    private val lessons: List<LessonEntity>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The container uses the course color at 15% alpha, so the card shows a faint tint of that
        // hue over whatever lies behind it.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.15f))
        ) { CourseCardContent(color, course, lessons) }
        Spacer(modifier = Modifier.height(8.dp))
        // The card, spacer and title are emitted one after another in the same item.
        Text("Lessons", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    }
}
