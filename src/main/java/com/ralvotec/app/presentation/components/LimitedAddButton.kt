/*
 * Decides at click time between the add callback and a snackbar, using canAdd as it stood at the
 * last composition.
 */
package com.ralvotec.app.presentation.components

import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import com.ralvotec.app.presentation.theme.Indigo600
import kotlinx.coroutines.launch

/**
 * The add button of a list that the free plan limits: while [canAdd] it calls [onAdd]; past the
 * limit the add is refused and [limitMessage] shows in [snackbar].
 */
@Composable
fun LimitedAddButton(
    canAdd: Boolean,
    limitMessage: String,
    snackbar: SnackbarHostState,
    onAdd: () -> Unit,
    icon: @Composable () -> Unit,
) {
    // showSnackbar suspends, so it needs a coroutine; this scope belongs to the button's
    // composition and is cancelled when the button leaves it.
    val scope = rememberCoroutineScope()
    FloatingActionButton(
        onClick = { if (canAdd) onAdd() else scope.launch { snackbar.showSnackbar(limitMessage) } },
        containerColor = Indigo600,
        contentColor = Color.White,
    ) { icon() }
}
