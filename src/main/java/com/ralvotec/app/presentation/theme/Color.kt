package com.ralvotec.app.presentation.theme

import androidx.compose.ui.graphics.Color

/** The app's primary colour: buttons, progress, selected tabs. */
val Indigo600 = Color(0xFF4F46E5)

/** The colours a course can take, as stored in CourseEntity.colorHex; the first is the default. */
val courseColorHexList = listOf("#6C63FF", "#EF4444", "#F59E0B", "#10B981", "#3B82F6", "#EC4899", "#8B5CF6", "#14B8A6")

/** A course's colour from its stored hex; a value that does not parse falls back to the default. */
fun courseColorFromHex(hex: String): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(Color(0xFF6C63FF))
