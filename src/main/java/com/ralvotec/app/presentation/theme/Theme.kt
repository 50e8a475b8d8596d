/*
 * Defines the app's light and dark Material 3 colour schemes and picks one in RalvoTecTheme. Every
 * composable inside the theme reads its colours from MaterialTheme.colorScheme.
 */
package com.ralvotec.app.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColors = lightColorScheme(
    primary = Indigo600,
    onPrimary = Color.White,
    secondary = Color(0xFF0EA5E9),
    tertiary = Color(0xFF10B981),
    background = Color(0xFFF8FAFC),
    surface = Color.White,
    error = Color(0xFFDC2626),
)

/**
 * Only four roles are set here. Every other role, such as onPrimary and the surfaces, keeps
 * darkColorScheme's default.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFF818CF8),
    secondary = Color(0xFF38BDF8),
    tertiary = Color(0xFF34D399),
    error = Color(0xFFF87171),
)

/** Material 3 theme of the whole app, light or dark after the system setting. */
@Composable
fun RalvoTecTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
