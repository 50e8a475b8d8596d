/*
 * Reads the admin view model's state for the typed password and the login flags. Edits go through
 * setAdminPassword and the Login button calls adminLogin. The result arrives in two ways: one-shot
 * login events either open the panel or set a local error message, and a true isAdminLoggedIn also
 * opens the panel, which covers arriving with a session already set. The error lives only in this
 * composition and is cleared on any edit.
 */
package com.ralvotec.app.presentation.screens.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.presentation.components.AppTextField
import com.ralvotec.app.presentation.navigation.Screen
import com.ralvotec.app.presentation.theme.Indigo600

/**
 * Password gate in front of the admin panel. The admin flag in preferences is the session: while
 * it is set (after a right password, until admin logout) this screen goes straight on to the panel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminLoginScreen(navController: NavController, viewModel: AdminViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Held outside the view model state, so it is lost when the composition starts over, for
    // example on activity recreation.
    var error by remember { mutableStateOf<String?>(null) }

    // The panel replaces this screen, so Back from the panel returns to where the login was opened.
    val openPanel = {
        navController.navigate(Screen.Admin.route) {
            popUpTo(Screen.AdminLogin.route) { inclusive = true }
            // The success event and the flag can both fire for one login; launchSingleTop keeps
            // the second navigate from stacking another panel on top of the first.
            launchSingleTop = true
        }
    }
    // Keyed on Unit, so one collector runs for as long as this screen stays composed and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.adminLoginEvents.collect { event ->
            when (event) {
                is AdminLoginEvent.Success -> openPanel()
                is AdminLoginEvent.Error -> error = event.message
            }
        }
    }
    // Keyed on the flag, so it reruns each time the flag changes, and only a true value navigates.
    LaunchedEffect(state.isAdminLoggedIn) {
        if (state.isAdminLoggedIn) openPanel()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Admin Login") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Icon(Icons.Default.AdminPanelSettings, contentDescription = null, tint = Indigo600)
            Text("Manager access", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            // Editing clears the error first, so an old message never sits beside a changed
            // password.
            AppTextField(
                value = state.adminPasswordInput,
                onValueChange = {
                    error = null
                    viewModel.setAdminPassword(it)
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Admin password") },
                leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
                isError = error != null,
                singleLine = true,
                visualTransformation = PasswordVisualTransformation()
            )
            // Shown only while an error is set; the field's error colouring uses the same
            // condition.
            error?.let {
                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelMedium)
            }
            // Disabled for an empty password and while a login is in progress, so repeated taps
            // during a login send nothing.
            Button(
                onClick = viewModel::adminLogin,
                modifier = Modifier.fillMaxWidth(),
                enabled = state.adminPasswordInput.isNotEmpty() && !state.isAdminLoggingIn,
                colors = ButtonDefaults.buttonColors(containerColor = Indigo600)
            ) { Text("Login") }
        }
    }
}
