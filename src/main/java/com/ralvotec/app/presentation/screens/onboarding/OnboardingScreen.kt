/*
 * Collects a new user's profile and asks OnboardingViewModel to save it. The profile has an
 * optional picture, a name, a phone number, an optional student ID and an optional PIN. Every
 * field reads from the view model's state and writes back through a view model setter, so the view
 * model holds all input and every error message, and the screen only draws them. Two effects start
 * when the screen opens: one prefills the phone from the navigation argument, and the other passes
 * one-off events to handleOnboardingEvent with the navController and snackbar host. The country
 * picker is a dialog shown from a flag in state, and opening or closing it also goes through the
 * view model.
 */
package com.ralvotec.app.presentation.screens.onboarding

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.presentation.components.AppTextField
import com.ralvotec.app.presentation.screens.login.CountryPickerInline
import com.ralvotec.app.presentation.theme.Indigo600

/**
 * Profile creation for a number Login did not know. phone is the full number Login built; it is
 * split back into country and local part so the user can correct either.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnboardingScreen(
    navController: NavController,
    phone: String,
    viewModel: OnboardingViewModel = hiltViewModel()
) {
    // Kept as State (not delegated) because NameErrorText, CountryCodeContent, PinErrorText and
    // CreateProfileButtonContent take State<OnboardingState>.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Shared by the Scaffold and the event handler, so messages that arrive as events appear at
    // the bottom of this screen.
    val snackbarHost = remember { SnackbarHostState() }

    // Keyed on phone, so a recomposition does not overwrite what the user has typed since.
    LaunchedEffect(phone) {
        // A blank argument skips the prefill, and the phone fields keep the values the view model
        // starts them with.
        if (phone.isNotBlank()) viewModel.prefillPhone(phone)
    }
    // Keyed on Unit, so events are collected once for as long as the screen is in composition.
    // Recomposition does not start a second collector, and leaving composition cancels the
    // collection, so events sent after that are not handled here.
    LaunchedEffect(Unit) {
        viewModel.events.collect { handleOnboardingEvent(it, navController, snackbarHost) }
    }

    // GetContent opens the system chooser filtered to images; a cancelled pick leaves the picture.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { viewModel.setProfilePicture(it) }
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHost) },
        topBar = {
            TopAppBar(
                title = { Text("Create Your Profile") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // ── Profile picture (optional) ──
            Surface(
                shape = CircleShape,
                color = Indigo600.copy(alpha = 0.12f),
                modifier = Modifier
                    .size(96.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable { imagePicker.launch("image/*") }
            ) {
                // The circle is the tap target for the image chooser, and the Box centres one icon
                // that reflects whether a picture has been picked.
                Box(contentAlignment = Alignment.Center) {
                    // Shows a check once any picture URI is stored. The chosen image itself is not
                    // drawn here.
                    val picked = state.value.profilePictureUri != null
                    Icon(
                        if (picked) Icons.Filled.CheckCircle else Icons.Filled.AddAPhoto,
                        contentDescription = if (picked) "Profile picture selected" else "Add profile picture",
                        tint = Indigo600,
                        modifier = Modifier.size(40.dp)
                    )
                }
            }

            // ── Name ──
            AppTextField(
                value = state.value.name,
                onValueChange = viewModel::setName,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Full name") },
                leadingIcon = { Icon(Icons.Filled.Person, contentDescription = null) },
                isRequired = true,
                isError = state.value.nameError != null,
                singleLine = true
            )
            NameErrorText(state)

            // ── Country + phone number ──
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping only sets a flag through the view model. The dialog at the end of this
                // function appears when the new state arrives.
                OutlinedButton(
                    onClick = { viewModel.showCountryPicker(true) },
                    modifier = Modifier.height(56.dp),
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(horizontal = 10.dp)
                ) {
                    CountryCodeContent(state)
                }
                // Holds only the local part of the number. The country on the button beside it
                // supplies the rest, and weight(1f) lets this field fill the width the button
                // leaves.
                AppTextField(
                    value = state.value.localPhone,
                    onValueChange = viewModel::setLocalPhone,
                    modifier = Modifier.weight(1f),
                    label = { Text("Phone number") },
                    isRequired = true,
                    isError = state.value.phoneError != null,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                )
            }
            // Unlike the name and PIN errors, the phone error is drawn inline here, straight from
            // the message string in state.
            state.value.phoneError?.let { Text(it, color = MaterialTheme.colorScheme.error) }

            // ── Student ID (optional) ──
            AppTextField(
                value = state.value.studentId,
                onValueChange = viewModel::setStudentId,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Student ID") },
                leadingIcon = { Icon(Icons.Filled.Badge, contentDescription = null) },
                singleLine = true
            )

            // ── PIN (optional); input longer than 6 characters is rejected, as on Login ──
            AppTextField(
                value = state.value.pin,
                onValueChange = { if (it.length <= 6) viewModel.setPin(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("PIN (4–6 digits, optional)") },
                leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                isError = state.value.pinError != null,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                visualTransformation = PasswordVisualTransformation()
            )
            // Uses the same six-character gate as the PIN field. An edit that would give seven or
            // more characters, such as pasting '12345678', is dropped whole rather than cut to
            // six, so the field keeps its previous text. It shares pinError with the PIN field, so
            // both fields turn red together.
            AppTextField(
                value = state.value.confirmPin,
                onValueChange = { if (it.length <= 6) viewModel.setConfirmPin(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Confirm PIN") },
                leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                isError = state.value.pinError != null,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                visualTransformation = PasswordVisualTransformation()
            )
            // Drawn once below both PIN fields because they report a single shared error.
            PinErrorText(state)

            // Disabled while saving, so a double tap cannot create two profiles.
            Button(
                onClick = { viewModel.save() },
                enabled = !state.value.isLoading,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Indigo600, contentColor = Color.White)
            ) {
                // Gets the State object, so the label can follow isLoading while the button above
                // is disabled.
                CreateProfileButtonContent(state)
            }
        }
    }

    // From this screen, only a dismissal calls showCountryPicker(false), while a tapped country
    // goes to setCountry alone. The flag in state decides whether the dialog is composed at all.
    if (state.value.showCountryPicker) {
        CountryPickerInline(
            onDismiss = { viewModel.showCountryPicker(false) },
            onSelect = { viewModel.setCountry(it) }
        )
    }
}
