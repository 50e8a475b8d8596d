package com.ralvotec.app.presentation.screens.settings

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralvotec.app.presentation.navigation.Screen
import com.ralvotec.app.presentation.theme.Indigo600

/**
 * Lays out the settings page. Dialog visibility flags are MutableState owned by the caller. Here,
 * only the logout flag is written, and only to true.
 */
@Composable
private fun SettingsScreenContent(
    padding: androidx.compose.foundation.layout.PaddingValues,
    user: com.ralvotec.app.data.local.entity.UserEntity?,
    isPremium: Boolean,
    viewModel: SettingsViewModel,
    navController: androidx.navigation.NavController,
    showEditProfile: MutableState<Boolean>,
    showPinDialog: MutableState<Boolean>,
    showLogoutDialog: MutableState<Boolean>,
    showRedeemDialog: MutableState<Boolean>,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    context: Context,
    showAdminEntry: MutableState<Boolean>
) {
    // Padding comes before verticalScroll, so the caller's insets stay fixed outside the scrolling
    // area. The scroll lets the full stack of sections fit on short screens.
    Column(
        modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Profile card
        Card(modifier = Modifier.fillMaxWidth().padding(16.dp),
            colors = CardDefaults.cardColors(containerColor = Indigo600.copy(alpha = 0.08f)),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)) {
            SettingsProfileCard(user, showEditProfile, imagePicker, context, isPremium)
        }

        // Premium card
        if (isPremium) {
            Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)) {
                SettingsPremiumContent(user)
            }
            Spacer(Modifier.height(4.dp))
        } else {
            // clickable comes after padding, so the tap area excludes the 16dp side margins.
            Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                .clickable { navController.navigate(Screen.Premium.route) },
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFF6B35))) {
                SettingsPremiumPrompt()
            }
            Spacer(Modifier.height(4.dp))
        }

        // Security
        SettingsSection("Security") {
            SettingsSecurityItems(showPinDialog)
        }

        // Study Preferences
        SettingsSection("Study Preferences") {
            SettingsStudyItems(user, viewModel)
        }

        // Account
        SettingsSection("Account") {
            SettingsAccountItems(isPremium, showRedeemDialog)
        }

        // Admin Panel (hidden — only shows after easter egg)
        if (showAdminEntry.value) {
            SettingsSection("Manager") {
                SettingsItem(Icons.Default.AdminPanelSettings, "Admin Panel",
                    "Manage users and codes", { navController.navigate(Screen.AdminLogin.route) }, Color(0xFF6C63FF))
            }
        }

        // About
        SettingsSection("About") {
            SettingsItem(Icons.Default.Info, "App Version", "Version 1.0.0 — tap 5× for admin", {
                // This row only forwards each tap. The count and any threshold live in the view
                // model.
                viewModel.onVersionTapped()
            })
        }

        // Logout button
        Spacer(Modifier.height(8.dp))
        // A tap only opens the confirmation dialog; it does not log out.
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).clickable { showLogoutDialog.value = true },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.6f))) {
            SettingsLogoutContent()
        }
        Spacer(Modifier.height(16.dp))
    }
}
