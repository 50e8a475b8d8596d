/*
 * Renders the settings screen and routes every user action on it to SettingsViewModel or to
 * navigation. SettingsScreen collects the view-model state and keeps the visibility flags and the
 * text buffers for four dialogs: edit profile, change PIN, redeem code and logout. It passes those
 * flags as MutableState objects down to SettingsScreenContent. Tiles in that content set a flag to
 * true, and the dialogs drawn after the Scaffold set it back to false. The private composables
 * below only read the user they are given and report taps upward, so the user's stored data
 * changes only through view-model calls.
 */
package com.ralvotec.app.presentation.screens.settings

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.domain.usecase.RedeemResult
import com.ralvotec.app.presentation.components.AppTextField
import com.ralvotec.app.presentation.components.appTextFieldColors
import com.ralvotec.app.presentation.components.appTextFieldShape
import com.ralvotec.app.presentation.navigation.Screen
import com.ralvotec.app.presentation.theme.Indigo600
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Entry composable for the screen. The dialogs are siblings of the Scaffold rather than children
 * of it, so whichever flags are true draw their dialogs on top of the scrolling content. Each
 * dialog closes by setting its own flag to false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    navController: NavController,
    model: SettingsViewModel = hiltViewModel(),
) {
    // The State object is kept, not just its delegated value, because RedeemConfirmButton receives
    // it and can read the latest state when it runs. Collection pauses while the lifecycle is
    // below STARTED.
    val uiState = model.state.collectAsStateWithLifecycle()
    val state by uiState
    val user = state.user
    // A missing user counts as a free plan, so the upgrade prompt shows until a premium user has
    // been loaded.
    val isPremium = user?.isPremium ?: false
    val context = LocalContext.current

    // ── Dialog / sheet visibility ─────────────────────────────────────────
    val showEditProfile   = remember { mutableStateOf(false) }
    // These flags use plain remember, not a saved state, so an open dialog closes after a
    // configuration change or after the screen leaves composition.
    val showRedeemDialog  = remember { mutableStateOf(false) }
    // Nothing on this screen sets this back to false. Once revealed, the Manager tile stays for as
    // long as this composition lives.
    val showAdminEntry    = remember { mutableStateOf(false) }
    val showPinDialog     = remember { mutableStateOf(false) }
    val showLogoutDialog  = remember { mutableStateOf(false) }

    // ── Profile edit state ────────────────────────────────────────────────
    // Keyed on the user and the dialog flag: the buffers reset whenever the user object changes
    // (e.g. after a successful updateProfile) and whenever the dialog opens, so it always opens
    // with the stored values, also after a refused edit.
    var profileName      by remember(user, showEditProfile.value) { mutableStateOf(user?.name ?: "") }
    var profilePhone     by remember(user, showEditProfile.value) { mutableStateOf(user?.phoneNumber ?: "") }
    var profileStudentId by remember(user, showEditProfile.value) { mutableStateOf(user?.studentId ?: "") }

    // ── PIN change state ──────────────────────────────────────────────────
    var newPin      by remember { mutableStateOf("") }
    // These buffers have no remember keys, unlike the profile buffers above. That is why every
    // path that closes the PIN dialog clears all three by hand.
    var confirmPin  by remember { mutableStateOf("") }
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
    // The effect restarts whenever the activation flag changes. Clearing it in the ViewModel makes
    // the key false, and that rerun does nothing, so the tile is revealed once per activation.
    LaunchedEffect(state.adminModeJustActivated) {
        if (state.adminModeJustActivated) {
            showAdminEntry.value = true
            model.clearAdminActivated()
        }
    }

    // The Scaffold hands its inner padding to the content so the list starts below the top bar.
    // The content gets the same MutableState objects the dialogs below read, so a tap there opens
    // a dialog on the next recomposition.
    Scaffold(
        topBar = { TopAppBar(title = { Text("Settings") }) }
    ) { padding ->
        SettingsScreenContent(
            padding, user, isPremium, model, navController, showEditProfile, showPinDialog,
            showLogoutDialog, showRedeemDialog, imagePicker, context, showAdminEntry
        )
    }

    // ── Edit Profile Dialog ───────────────────────────────────────────────
    if (showEditProfile.value) {
        // Save passes all three buffers to updateProfile, even fields the user left unchanged. The
        // dialog closes at once without waiting for the update to finish.
        AlertDialog(
            onDismissRequest = { showEditProfile.value = false },
            confirmButton = {
                TextButton(onClick = {
                    model.updateProfile(profileName, profilePhone, profileStudentId)
                    showEditProfile.value = false
                }) { Text("Save") }
            },
            dismissButton = {
                TextButton(onClick = { showEditProfile.value = false }) { Text("Cancel") }
            },
            title = { Text("Edit Profile") },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    AppTextField(
                        value = profileName, onValueChange = { profileName = it },
                        label = { Text("Full Name") },
                        leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    AppTextField(
                        value = profilePhone, onValueChange = { profilePhone = it },
                        label = { Text("Phone Number") },
                        leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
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
                        // A picture chosen from this button goes through the imagePicker callback
                        // straight to updateProfilePicture, so pressing Cancel afterwards does not
                        // undo it.
                        Icon(Icons.Default.Image, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                        Text("Change Profile Picture")
                    }
                }
            }
        )
    }

    // ── Change PIN Dialog ─────────────────────────────────────────────────
    if (showPinDialog.value) {
        // Each close path (outside tap, Cancel, or a successful update) clears newPin, confirmPin
        // and pinError. The next opening therefore starts empty.
        AlertDialog(
            onDismissRequest = {
                showPinDialog.value = false
                newPin = ""; confirmPin = ""; pinError = null
            },
            confirmButton = {
                TextButton(onClick = {
                    when {
                        // The checks run in order and stop at the first one that matches. The PIN
                        // "123" with confirm "123" gets the length error. "1234" with "1243" gets
                        // the mismatch error. "12345" with "12345" reaches updatePin. Here only
                        // the length and the equality of the two fields are checked.
                        newPin.length < 4 -> pinError = "PIN must be 4–6 digits"
                        newPin != confirmPin -> pinError = "PINs do not match"
                        else -> {
                            // The dialog closes right after the PIN is handed to the view model.
                            // No result is awaited, so this dialog reports no outcome.
                            model.updatePin(newPin)
                            showPinDialog.value = false
                            newPin = ""; confirmPin = ""; pinError = null
                        }
                    }
                }) { Text("Update PIN") }
            },
            dismissButton = {
                TextButton(onClick = {
                    showPinDialog.value = false
                    newPin = ""; confirmPin = ""; pinError = null
                }) { Text("Cancel") }
            },
            title = { Text("Change PIN") },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    // An edit that would make the text longer than six characters is dropped as a
                    // whole. Pasting "1234567" into an empty field leaves it empty rather than
                    // keeping the first six.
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
                    // The message stays visible while the user keeps typing. Only the next press
                    // of Update PIN, or closing the dialog, replaces or clears it.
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
    if (showRedeemDialog.value) {
        // Both close paths call clearRedeemResult, so an earlier success or error line does not
        // reappear on the next opening. The code text lives in view-model state rather than in a
        // local buffer.
        AlertDialog(
            onDismissRequest = {
                showRedeemDialog.value = false; model.clearRedeemResult()
            },
            confirmButton = { RedeemConfirmButton(uiState, model, showRedeemDialog).Content() },
            dismissButton = {
                TextButton(onClick = {
                    showRedeemDialog.value = false; model.clearRedeemResult()
                }) { Text("Cancel") }
            },
            title = { Text("Redeem Code") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Each keystroke goes to setRedeemCode, and the field shows it only after the
                    // new state comes back through collection.
                    AppTextField(
                        value = state.redeemCode,
                        onValueChange = { model.setRedeemCode(it) },
                        label = { Text("Enter redeem code") },
                        leadingIcon = { Icon(Icons.Default.ConfirmationNumber, contentDescription = null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Only Success and Error produce a line. Any other value, including none,
                    // leaves just the text field.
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
    if (showLogoutDialog.value) {
        // Confirming calls logout on the view model and closes the dialog before navigating. The
        // logout call is not awaited.
        AlertDialog(
            onDismissRequest = { showLogoutDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    // Sign out, then wipe back stack so user can't press Back
                    model.logout()
                    showLogoutDialog.value = false
                    navController.navigate(Screen.Login.route) {
                        // Popping up to 0 inclusively removes every destination already on the
                        // stack, so Login is left as the only entry.
                        popUpTo(0) { inclusive = true }
                    }
                }) { Text("Logout", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton(onClick = { showLogoutDialog.value = false }) { Text("Cancel") }
            },
            title = { Text("Logout") },
            text = { Text("Are you sure you want to logout?") }
        )
    }
}

/**
 * Builds the scrolling column of cards and sections. It holds no state of its own and opens
 * dialogs only by setting the MutableState flags it receives. From top to bottom: profile, premium
 * or upgrade card, Security, Study Preferences, Account, the optional Manager section, About, then
 * the logout card.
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
    // The Scaffold padding is applied before verticalScroll, so the scrolling area itself starts
    // below the top bar.
    Column(
        modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Profile card
        Card(modifier = Modifier.fillMaxWidth().padding(16.dp),
            colors = CardDefaults.cardColors(containerColor = Indigo600.copy(alpha = 0.08f)),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)) {
            // The card takes isPremium as well as the user, because it labels the plan from that
            // flag.
            SettingsProfileCard(user, showEditProfile, imagePicker, context, isPremium)
        }

        // Premium card
        if (isPremium) {
            // Premium users get a plain status card with no click handler. Only the free-plan card
            // below navigates.
            Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)) {
                SettingsPremiumContent(user)
            }
            Spacer(Modifier.height(4.dp))
        } else {
            // The clickable comes after the horizontal padding, so the tap area matches the
            // visible card and excludes the side margins.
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
            // This section exists only after showAdminEntry has been set by the activation effect
            // in SettingsScreen. Its tile navigates to the admin login route.
            SettingsSection("Manager") {
                SettingsItem(Icons.Default.AdminPanelSettings, "Admin Panel",
                    "Manage users and codes", { navController.navigate(Screen.AdminLogin.route) }, Color(0xFF6C63FF))
            }
        }

        // About
        SettingsSection("About") {
            // Each tap is forwarded to onVersionTapped. Any counting toward the tap count named in
            // the subtitle happens in the view model, and it surfaces here only through
            // adminModeJustActivated.
            SettingsItem(Icons.Default.Info, "App Version", "Version 1.0.0 — tap 5× for admin", {
                viewModel.onVersionTapped()
            })
        }

        // Logout button
        Spacer(Modifier.height(8.dp))
        // The card only opens the confirmation dialog. The actual logout happens in that dialog's
        // confirm button.
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).clickable { showLogoutDialog.value = true },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.6f))) {
            SettingsLogoutContent()
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Picture, name, phone, student ID and plan of the user. Tapping the picture opens the image
 * picker; the pencil opens the edit-profile dialog.
 */
@Composable
private fun SettingsProfileCard(
    user: UserEntity?,
    showEditProfile: MutableState<Boolean>,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    context: Context,
    isPremium: Boolean
) {
    // The picture is read from its saved address off the main thread. One that can no longer be
    // opened (e.g. a revoked gallery grant) leaves the default icon in place.
    val path = user?.profilePicturePath
    // The producer restarts whenever path changes. Until the new load finishes, the previously
    // loaded bitmap (or null at first) stays on screen. A null path sets the value to null, which
    // shows the person icon.
    val picture by produceState<ImageBitmap?>(null, path) {
        value = path?.let {
            withContext(Dispatchers.IO) {
                runCatching {
                    // A null stream from openInputStream and a null result from decodeStream both
                    // end as null. use closes the stream even when decoding throws, and
                    // runCatching then turns the exception into null.
                    context.contentResolver.openInputStream(Uri.parse(it))?.use { input ->
                        BitmapFactory.decodeStream(input)?.asImageBitmap()
                    }
                }.getOrNull()
            }
        }
    }
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The clip comes before background and clickable, so both the tinted fill and the touch
        // ripple are circular.
        Box(
            modifier = Modifier.size(64.dp).clip(CircleShape).background(Indigo600.copy(alpha = 0.15f))
                .clickable { imagePicker.launch("image/*") },
            contentAlignment = Alignment.Center
        ) {
            // The delegated property is copied into a local so that the null check smart-casts it
            // for Image.
            val bitmap = picture
            if (bitmap != null) {
                Image(bitmap, contentDescription = "Profile picture", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else {
                Icon(Icons.Default.Person, contentDescription = "Profile picture", tint = Indigo600, modifier = Modifier.size(36.dp))
            }
        }
        Spacer(Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // A missing user shows "Student". A blank phone or student ID falls back to the
            // placeholder text instead of showing an empty line.
            Text(user?.name ?: "Student", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(
                user?.phoneNumber?.takeIf { it.isNotBlank() } ?: "No phone",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                user?.studentId?.takeIf { it.isNotBlank() }?.let { "ID: $it" } ?: "No student ID",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                if (isPremium) "Premium member" else "Free plan",
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
                color = if (isPremium) Color(0xFFFF6B35) else Indigo600
            )
        }
        IconButton(onClick = { showEditProfile.value = true }) {
            Icon(Icons.Default.Edit, contentDescription = "Edit Profile")
        }
    }
}

/** Premium users' card: the plan and, once a code was redeemed, the day it runs out. */
@Composable
private fun SettingsPremiumContent(user: UserEntity?) {
    // The expiry line appears only when premiumExpiryDate is above zero. It is formatted as epoch
    // milliseconds in the device's default locale, for example "31 Dec 2025".
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Star, contentDescription = null, tint = Color(0xFFFF6B35))
        Spacer(Modifier.width(12.dp))
        Column {
            Text("Premium Active", fontWeight = FontWeight.Bold)
            // premiumExpiryDate holds the end of the year a redeemed code grants; 0 means none.
            user?.premiumExpiryDate?.takeIf { it > 0L }?.let {
                Text(
                    "Valid until ${SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(it))}",
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/** Free users' card; the caller makes it open the premium screen. */
@Composable
private fun SettingsPremiumPrompt() {
    // The whole card is white on the orange container colour that SettingsScreenContent supplies.
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Star, contentDescription = null, tint = Color.White)
        Spacer(Modifier.width(12.dp))
        Column {
            Text("Upgrade to Premium", color = Color.White, fontWeight = FontWeight.Bold)
            Text(
                "Pay with MoMo, then enter your activation code",
                color = Color.White.copy(alpha = 0.9f),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * A single Security row; tapping it sets the flag that opens the Change PIN dialog in
 * SettingsScreen.
 */
@Composable
private fun SettingsSecurityItems(showPinDialog: MutableState<Boolean>) {
    SettingsItem(Icons.Default.Lock, "Change PIN", "Update your 4–6 digit login PIN", { showPinDialog.value = true })
}

/**
 * Daily study goal and read-aloud speed as fixed choices; a tap saves the choice at once, and the
 * selection follows the stored user.
 */
@Composable
private fun SettingsStudyItems(user: UserEntity?, viewModel: SettingsViewModel) {
    // With no user loaded, the defaults of 60 minutes and 1.0x are shown and their chips appear
    // selected.
    val goal = user?.dailyGoalMinutes ?: 60
    val speed = user?.ttsSpeed ?: 1.0f
    Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("Daily goal: $goal min", style = MaterialTheme.typography.bodyMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only these four values can be chosen here. A stored value outside the list, such as
            // 45, still shows in the heading as "Daily goal: 45 min", but no chip is selected.
            listOf(30, 60, 90, 120).forEach { minutes ->
                FilterChip(
                    selected = goal == minutes,
                    onClick = { viewModel.updateDailyGoal(minutes) },
                    label = { Text("$minutes min") }
                )
            }
        }
        Text("Reading speed: ${speed}x", style = MaterialTheme.typography.bodyMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Selection uses exact Float equality. A stored 1.25f marks the 1.25x chip, while any
            // speed not equal to one of the four literals leaves every chip unselected.
            listOf(0.75f, 1.0f, 1.25f, 1.5f).forEach { value ->
                FilterChip(
                    selected = speed == value,
                    onClick = { viewModel.updateTtsSpeed(value) },
                    label = { Text("${value}x") }
                )
            }
        }
    }
}

/**
 * The row stays clickable for premium users as well. Only its subtitle changes with the plan.
 */
@Composable
private fun SettingsAccountItems(isPremium: Boolean, showRedeemDialog: MutableState<Boolean>) {
    SettingsItem(
        Icons.Default.ConfirmationNumber, "Redeem a Code",
        if (isPremium) "Premium is active" else "Enter the activation code you received",
        { showRedeemDialog.value = true }
    )
}

/**
 * Centered icon and label for the logout card, both in the theme's error colour to match the
 * confirm button of the logout dialog.
 */
@Composable
private fun SettingsLogoutContent() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = null, tint = MaterialTheme.colorScheme.error)
        Spacer(Modifier.width(8.dp))
        Text("Logout", color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
    }
}

/**
 * Puts a primary-coloured header above the given content and a divider plus a small gap below it.
 * This is how every settings group is separated.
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
        content()
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * The whole list item is clickable and always ends in a chevron. The tint defaults to
 * onSurfaceVariant, and only the Manager tile overrides it.
 */
@Composable
private fun SettingsItem(
    icon: ImageVector,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    tint: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    ListItem(
        headlineContent  = { Text(title, style = MaterialTheme.typography.bodyMedium) },
        supportingContent = { Text(subtitle, style = MaterialTheme.typography.labelSmall) },
        leadingContent   = { Icon(icon, contentDescription = null, tint = tint) },
        trailingContent  = { Icon(Icons.Default.ChevronRight, null) },
        modifier         = Modifier.clickable(onClick = onClick)
    )
}
