package com.ralvotec.app.presentation.navigation

import androidx.compose.ui.graphics.vector.ImageVector

// Bottom navigation item
data class BottomNavItem(
    val screen: Screen,
    val label: String,
    val icon: ImageVector
)
