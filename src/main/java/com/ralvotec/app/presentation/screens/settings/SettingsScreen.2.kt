package com.ralvotec.app.presentation.screens.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FlagCircle
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Policy
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.domain.usecase.RedeemResult
import com.ralvotec.app.presentation.components.AppTextField
import com.ralvotec.app.presentation.components.appTextFieldColors
import com.ralvotec.app.presentation.components.appTextFieldShape
import com.ralvotec.app.presentation.navigation.Screen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    navController: NavController,
    model: SettingsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val state by model.state.collectAsStateWithLifecycle()
    val user = state.user
    // A missing user is treated as non-premium, so the upgrade entry shows until a user loads.
    val isPremium = user?.isPremium() ?: false
    val context = LocalContext.current

    // ── Dialog / sheet visibility ─────────────────────────────────────────
    var showEditProfile   by remember { mutableStateOf(false) }
    // The redeem dialog reads and writes ViewModel state, so this flag only controls whether it is
    // drawn.
    var showRedeemDialog  by remember { mutableStateOf(false) }
    // Plain remember, not rememberSaveable, so the admin tile is hidden again whenever this screen
    // leaves composition or the activity is recreated.
    var showAdminEntry    by remember { mutableStateOf(false) }
    var showPinDialog     by remember { mutableStateOf(false) }
    var showLogoutDialog  by remember { mutableStateOf(false) }

    // ── Profile edit state ────────────────────────────────────────────────
    // remember(user) resets edit buffers whenever the user object
    // changes (e.g. after a successful updateProfile), so the dialog always
    // opens with up-to-date values from the ViewModel.
    var profileName      by remember(user) { mutableStateOf(user?.name ?: "") }
    // Any new user value replaces these buffers. That includes one arriving while the dialog is
    // open, so typed but unsaved text is then lost.
    var profilePhone     by remember(user) { mutableStateOf(user?.phoneNumber ?: "") }
    var profileStudentId by remember(user) { mutableStateOf(user?.studentId ?: "") }

    // ── PIN change state ──────────────────────────────────────────────────
    var newPin      by remember { mutableStateOf("") }
    var confirmPin  by remember { mutableStateOf("") }
    // Null means no message is shown under the PIN fields.
    var pinError    by remember { mutableStateOf<String?>(null) }

    // ── Profile picture image picker ──────────────────────────────────────
    // GetContent launches the system file chooser filtered to image/*.
    // URIs are stored as strings.
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: android.net.Uri? ->
        uri?.let { model.updateProfilePicture(it.toString()) }
    }

    // ── React to secret admin mode activation ─────────────────────────────
    val adminModeJustActivated = state.adminModeJustActivated
    // The effect restarts whenever the activation flag changes. Clearing it in the ViewModel makes
    // the key false, and that rerun does nothing, so the tile is revealed once per activation.
    LaunchedEffect(adminModeJustActivated) {
        if (state.adminModeJustActivated) {
            showAdminEntry = true
            model.clearAdminActivated()
        }
    }

    Scaffold(
        topBar = { TopAppBar(title = { Text("Settings") }) }
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(bottom = 88.dp)
        ) {
            // ── User + Premium card ───────────────────────────────────────
            item {
                // The card is omitted entirely while there is no user, and the section starts with
                // the Premium header.
                user?.let { user ->
                    UserCard(
                        user = user,
                        isPremium = isPremium,
                        onUpgrade = { navController.navigate(Screen.Paywall.route) },
                        // Tap avatar → system image picker
                        onPickAvatar = {
                            imagePicker.launch("image/*")
                        }
                    )
                }
            }

            // ── Premium upgrade section ───────────────────────────────────
            item {
                // Non-premium users see the upgrade entry and premium users see their expiry
                // label. The redeem entry is shown in both cases.
                SettingsSection(title = "Premium") {
                    if (!isPremium) {
                        SettingsItem(
                            icon     = Icons.Default.Star,
                            title    = "Upgrade to Premium",
                            subtitle = "Bkash payment + redeem code",
                            tint     = GoldColor,
                            onClick  = { navController.navigate(Screen.Paywall.route) }
                        )
                    } else {
                        // Premium users get a fixed header styled in the gold colour, with the
                        // expiry label from the user as its supporting line.
                        ListItem(
                            headlineContent = {
                                Text("Premium Active", color = GoldColor, fontWeight = FontWeight.Bold)
                            },
                            modifier      = Modifier.clickable {},
                            supportingContent = { user?.let { Text(it.getPremiumExpiryLabel()) } },
                            leadingContent = {
                                Icon(Icons.Default.Star, contentDescription = null, tint = GoldColor)
                            },
                            trailingContent = { Icon(Icons.Default.ChevronRight, null) }
                        )
                    }
                    // Inline redeem code entry — no need to navigate away
                    SettingsItem(
                        icon     = Icons.Default.ConfirmationNumber,
                        title    = "Redeem a Code",
                        subtitle = "Enter a £10 redeem voucher",
                        onClick  = { showRedeemDialog = true }
                    )
                }
            }

            // ── Study + History ───────────────────────────────────────────
            item {
                SettingsSection(title = "Study") {
                    // Navigates to the study room list.
                    SettingsItem(
                        Icons.Default.People, "Study Room",
                        "Study with friends in real time",
                        onClick = { navController.navigate(Screen.StudyRoomList.route) }
                    )
                    // Navigates to the study history screen.
                    SettingsItem(
                        Icons.Default.History, "Study History",
                        "View your study session history",
                        onClick = { navController.navigate(Screen.StudyHistory.route) }
                    )
                }
            }

            // ── Profile & Account ─────────────────────────────────────────
            item {
                // Edit Profile shows the student ID as its subtitle, or a prompt when there is
                // none.
                SettingsSection(title = "Profile & Account") {
                    // Edit full profile (name, phone, student ID, picture)
                    SettingsItem(
                        Icons.Default.Edit, "Edit Profile",
                        user?.studentId ?: "Add your student ID",
                        onClick = { showEditProfile = true }
                    )
                    // Quick picture change shortcut
                    SettingsItem(
                        Icons.Default.Image, "Change Profile Picture",
                        "Pick from your gallery",
                        onClick = { imagePicker.launch("image/*") }
                    )
                    // Change PIN with dedicated dialog
                    SettingsItem(
                        Icons.Default.Lock, "Change PIN",
                        "Update your 4–6 digit login PIN",
                        onClick = { showPinDialog = true }
                    )
                    // The subtitle reflects isGoogleUser(). A null user reads as not connected.
                    SettingsItem(
                        Icons.Default.AccountCircle, "Google Account",
                        if (user?.isGoogleUser() == true) "Connected" else "Not connected",
                        onClick = {}
                    )
                }
            }

            // ── Daily Goal ────────────────────────────────────────────────
            item {
                // Tapping the goal opens the same profile dialog.
                SettingsSection(title = "Daily Goal") {
                    // When the user or target is null, the fixed fallback text is shown instead of
                    // a formatted value.
                    SettingsItem(
                        Icons.Default.FlagCircle, "Daily Sales Goal",
                        "Current: ${user?.dailySalesTarget?.formatAsBDT() ?: "৳50,000"}",
                        onClick = { /* Edit via profile dialog */ showEditProfile = true }
                    )
                }
            }

            // ── App Settings ──────────────────────────────────────────────
            item {
                // Fixed entries.
                SettingsSection(title = "App Settings") {
                    // This row's onClick does nothing here.
                    SettingsItem(
                        Icons.Default.Notifications, "Notifications",
                        "Manage alert preferences",
                        onClick = {}
                    )
                    // The subtitle is a fixed string here.
                    SettingsItem(
                        Icons.Default.Language, "Language",
                        "English",
                        onClick = {}
                    )
                }
            }

            // ── About & Admin ─────────────────────────────────────────────
            item {
                // The admin tile sits between the legal entries and Logout.
                SettingsSection(title = "About") {
                    // The version text is a fixed string here, not read from the package.
                    SettingsItem(Icons.Default.Info, "App Version", "1.0.0", onClick = {})
                    // This row's onClick does nothing here.
                    SettingsItem(Icons.Default.Policy, "Privacy Policy", "View our privacy policy", onClick = {})
                    // This row's onClick does nothing here.
                    SettingsItem(Icons.Default.Gavel, "Terms of Service", "View terms", onClick = {})
                    // Admin tile only visible after entering the secret code
                    if (showAdminEntry) {
                        // Appears only after the activation effect above sets showAdminEntry.
                        SettingsItem(
                            icon     = Icons.Default.AdminPanelSettings,
                            title    = "Admin Panel",
                            subtitle = "Manage user codes",
                            tint     = MaterialTheme.colorScheme.primary,
                            onClick  = { navController.navigate(Screen.AdminPanel.route) }
                        )
                    }
                    // Opens a confirmation dialog rather than signing out directly.
                    SettingsItem(
                        Icons.Default.Logout, "Logout",
                        "Sign out of your account",
                        tint    = MaterialTheme.colorScheme.error,
                        onClick = { showLogoutDialog = true }
                    )
                }
            }
        }
    }

    // ── Edit Profile Dialog ───────────────────────────────────────────────
    if (showEditProfile) {
        // Save sends the current buffers and closes at once. The screen does not wait for
        // updateProfile to finish.
        AlertDialog(
            onDismissRequest = { showEditProfile = false },
            confirmButton = {
                TextButton(onClick = {
                    model.updateProfile(profileName, profilePhone, profileStudentId)
                    showEditProfile = false
                }) { Text("Save") }
            },
            dismissButton = {
                TextButton(onClick = { showEditProfile = false }) { Text("Cancel") }
            },
            title = { Text("Edit Profile") },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    // Shares the app-wide text field style used by the redeem field below.
                    AppTextField(
                        value = profileName, onValueChange = { profileName = it },
                        label = { Text("Full Name") },
                        leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Like the other buffers, the phone text is sent unchanged to updateProfile on
                    // Save.
                    AppTextField(
                        value = profilePhone, onValueChange = { profilePhone = it },
                        label = { Text("Phone Number") },
                        leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The label shows the expected pattern only as a hint. The entered text is not
                    // checked here.
                    AppTextField(
                        value = profileStudentId, onValueChange = { profileStudentId = it },
                        label = { Text("Student ID (e.g. 12-34567-8)") },
                        leadingIcon = { Icon(Icons.Default.Badge, contentDescription = null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Quick link to image picker from within edit dialog
                    OutlinedButton(
                        onClick = { imagePicker.launch("image/*") },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The 8 dp spacer separates the icon from the label inside the button.
                        Icon(Icons.Default.Image, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                        Text("Change Profile Picture")
                    }
                }
            }
        )
    }

    // ── Change PIN Dialog ─────────────────────────────────────────────────
    if (showPinDialog) {
        // Confirming only closes the dialog when validation passes. Otherwise it stays open with
        // pinError set.
        AlertDialog(
            onDismissRequest = {
                showPinDialog = false
                newPin = ""; confirmPin = ""; pinError = null
            },
            confirmButton = {
                TextButton(onClick = {
                    when {
                        // Length is checked before matching, so a short but matching pair reports
                        // the length error. The upper bound of 6 comes from the field filters
                        // below, so "12345" passes this check and "123" does not.
                        newPin.length < 4 -> pinError = "PIN must be 4–6 digits"
                        newPin != confirmPin -> pinError = "PINs do not match"
                        else -> {
                            model.updatePin(newPin)
                            showPinDialog = false
                            // Buffers and error are reset on success, cancel and outside dismiss
                            // alike, so the dialog always reopens empty.
                            newPin = ""; confirmPin = ""; pinError = null
                        }
                    }
                }) { Text("Update PIN") }
            },
            dismissButton = {
                TextButton(onClick = {
                    showPinDialog = false
                    newPin = ""; confirmPin = ""; pinError = null
                }) { Text("Cancel") }
            },
            title = { Text("Change PIN") },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    // Edits longer than 6 characters are ignored, so the field keeps its previous
                    // value. Pasting "1234567" leaves it unchanged.
                    OutlinedTextField(
                        value = newPin,
                        onValueChange = { if (it.length <= 6) newPin = it },
                        label = { Text("New PIN (4–6 digits)") },
                        // Mask PIN with dots instead of digits
                        visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation(),
                        singleLine = true,
                        shape = appTextFieldShape,
                        colors = appTextFieldColors(),
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Same 6-character cap as the new PIN field, so the two can only match within
                    // the 4 to 6 length range.
                    OutlinedTextField(
                        value = confirmPin,
                        onValueChange = { if (it.length <= 6) confirmPin = it },
                        label = { Text("Confirm New PIN") },
                        visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation(),
                        singleLine = true,
                        shape = appTextFieldShape,
                        colors = appTextFieldColors(),
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The error text stays until the next confirm attempt or until the dialog
                    // closes.
                    pinError?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
        )
    }

    // ── Redeem Code Dialog ────────────────────────────────────────────────
    if (showRedeemDialog) {
        // Both dismiss paths clear the redeem result, so reopening the dialog never shows a stale
        // success or error from an earlier attempt.
        AlertDialog(
            onDismissRequest = {
                showRedeemDialog = false; model.clearRedeemResult()
            },
            confirmButton = {
                TextButton(
                    onClick = { model.redeemCode() },
                    enabled = !state.isRedeeming && state.redeemCode.isNotEmpty()
                ) {
                    // While redeeming, the spinner replaces the label and the button is disabled.
                    // A second submit cannot start until the first finishes.
                    if (state.isRedeeming)
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    else Text("Redeem")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showRedeemDialog = false; model.clearRedeemResult()
                }) { Text("Cancel") }
            },
            title = { Text("Redeem Code") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The redeem code lives in ViewModel state, unlike the profile and PIN
                    // buffers, which are local to this composable.
                    AppTextField(
                        value = state.redeemCode,
                        onValueChange = { model.setRedeemCode(it) },
                        label = { Text("Enter redeem code") },
                        leadingIcon = { Icon(Icons.Default.ConfirmationNumber, contentDescription = null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Only Success and Error produce a message. Any other result, including none,
                    // leaves the area empty.
                    when (val result = state.redeemResult) {
                        is RedeemResult.Success -> Text(
                            text = "✅ Premium activated!",
                            color = Color(0xFF2DC653),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium
                        )
                        is RedeemResult.Error -> Text(
                            text = result.message,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.labelMedium
                        )
                        else -> {}
                    }
                }
            }
        )
    }

    // ── Logout Confirmation ───────────────────────────────────────────────
    if (showLogoutDialog) {
        // Logging out only happens after this confirmation, never straight from the settings row.
        AlertDialog(
            onDismissRequest = { showLogoutDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    // Sign out, then wipe back stack so user can't press Back
                    model.logout()
                    showLogoutDialog = false
                    navController.navigate(Screen.Login.route) {
                        // popUpTo(0) with inclusive pops every entry, so Login becomes the only
                        // destination and Back leaves the app instead of returning here. logout()
                        // is called before navigating.
                        popUpTo(0) { inclusive = true }
                    }
                }) { Text("Logout", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton(onClick = { showLogoutDialog = false }) { Text("Cancel") }
            },
            title = { Text("Logout") },
            text = { Text("Are you sure you want to logout?") }
        )
    }
}

/**
 * Draws the section header, its items, then a divider and a small gap, so consecutive sections
 * stay visually separated.
 */
@Composable
private fun SettingsSection(title: String, content: @Composable () -> Unit) {
    Column {
        Text(
            text = title,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
        // Items render in the order the caller emits them, between the header and the divider.
        content()
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * The whole row is the click target. The tint applies to the leading icon only and defaults to
 * onSurfaceVariant.
 */
@Composable
private fun SettingsItem(
    icon: ImageVector,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    tint: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    // The chevron is always shown, even on rows whose onClick does nothing.
    ListItem(
        headlineContent  = { Text(title, style = MaterialTheme.typography.bodyMedium) },
        supportingContent = { Text(subtitle, style = MaterialTheme.typography.labelSmall) },
        leadingContent   = { Icon(icon, contentDescription = null, tint = tint) },
        trailingContent  = { Icon(Icons.Default.ChevronRight, null) },
        modifier         = Modifier.clickable(onClick = onClick)
    )
}
