/*
 * Maps a priority string to a colour and draws the string in that colour on a pale rounded chip of
 * the same hue.
 */
package com.ralvotec.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A small label for a priority name (HIGH, MEDIUM, LOW), red, amber or green. */
@Composable
fun PriorityBadge(priority: String) {
    // Matching is exact: anything but "HIGH" or "MEDIUM", including lowercase spellings, gets the
    // green.
    val color = when (priority) {
        "HIGH" -> Color(0xFFDC2626)
        "MEDIUM" -> Color(0xFFD97706)
        else -> Color(0xFF059669)
    }
    // The chip is the text colour at 12% alpha, so text and background always match.
    Text(
        priority,
        color = color,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}
