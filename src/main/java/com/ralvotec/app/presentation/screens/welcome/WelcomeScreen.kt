/*
 * Renders the welcome page from WelcomeViewModel's state. While that state is loading it shows
 * only a spinner; afterwards it shows the emoji, a greeting and a quote. Its button calls
 * dismissWelcome on the view model and then navigates to the dashboard. The screen keeps no data
 * of its own: it reads state and forwards the one user action.
 */
package com.ralvotec.app.presentation.screens.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.presentation.navigation.Screen
import com.ralvotec.app.presentation.theme.Indigo600

/**
 * hiltViewModel ties the view model to the nearest ViewModelStoreOwner, and a caller can pass its
 * own instance instead.
 */
@Composable
fun WelcomeScreen(
    navController: NavController,
    viewModel: WelcomeViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // new state recomposes this body.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // background comes after padding in the chain, so the gradient fills only the area inside the
    // Scaffold's insets.
    Scaffold { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(Brush.verticalGradient(listOf(Indigo600, Color(0xFF9B59B6)))),
            contentAlignment = Alignment.Center
        ) {
            // The spinner covers the moment before the logged-in user has been read.
            if (state.isLoading) {
                // Nothing else is drawn while loading, so the empty default quote and emoji never
                // reach the screen.
                CircularProgressIndicator(color = Color.White)
                // return@Box leaves only the Box's content lambda. The gradient Box still
                // composes, so the spinner stays centred on it.
                return@Box
            }
            // Scrolls on short screens so the button stays reachable.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // With displayLarge, the emoji becomes the largest element on the page.
                Text(state.emoji, style = MaterialTheme.typography.displayLarge)
                // Without a user (logged out or not found) the greeting drops the name.
                Text(
                    state.user?.let { "Welcome, ${it.name}!" } ?: "Welcome!",
                    style = MaterialTheme.typography.headlineMedium,
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center
                )
                // The curly quotation marks are added here because the quote strings carry none.
                Text(
                    "\u201C${state.quote}\u201D",
                    style = MaterialTheme.typography.bodyLarge,
                    color = Color.White.copy(alpha = 0.9f),
                    textAlign = TextAlign.Center
                )
                // spacedBy also puts 16dp on each side of this spacer, so the gap above the button
                // is 16 + 16 + 16 = 48dp.
                Spacer(Modifier.height(16.dp))
                // Clears the welcome flag so the next start opens the dashboard, then clears the
                // whole back stack so back from the dashboard never returns here, to login or to
                // onboarding.
                Button(
                    onClick = {
                        viewModel.dismissWelcome()
                        navController.navigate(Screen.Dashboard.route) {
                            // The graph's own id names the root, so inclusive pops every entry,
                            // including the start destination, before Dashboard is pushed.
                            popUpTo(navController.graph.id) { inclusive = true }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Indigo600)
                ) {
                    // StartTest finds this button by the "Let's Study" text, so changing the label
                    // breaks that test.
                    Text("Let's Study", fontWeight = FontWeight.Bold)
                    Spacer(Modifier.width(8.dp))
                    // The description is null because the label already says what the button does;
                    // the arrow is decoration only.
                    Icon(Icons.Filled.ArrowForward, contentDescription = null)
                }
            }
        }
    }
}
