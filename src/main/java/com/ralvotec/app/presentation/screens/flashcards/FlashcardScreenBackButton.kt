/*
 * Supplies a top-bar back button that returns to the previous screen by popping the navigation
 * back stack.
 */
package com.ralvotec.app.presentation.screens.flashcards

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

//  TOP APP BAR

@Composable
    internal fun FlashcardScreenBackButton(navController: NavController) {
        // The Boolean that popBackStack returns, false when nothing was popped, is ignored.
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(Icons.Default.ArrowBack, "Retour")
        }
    }
