/*
 * Renders the login flow as one Compose screen driven by LoginViewModel. It collects the view
 * model's state to draw either a phone-number form or a PIN form inside a white card, and passes
 * user input back through view-model calls such as setLocalPhone, continueWithPhone, setPin and
 * verifyPin. One-shot events from viewModel.events are handled in a single coroutine that
 * navigates to onboarding or welcome, or shows a snackbar. Which form is shown depends only on
 * uiState.requiresPin, so the view model decides the step. The country picker is drawn outside the
 * Scaffold whenever showCountryPicker is set.
 */
package com.ralvotec.app.presentation.screens.login

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.presentation.navigation.Screen
import com.ralvotec.app.presentation.theme.Indigo600
import kotlinx.coroutines.flow.collectLatest

// ─── Login Screen ─────────────────────────────────────────────────────────────
@Composable
fun LoginScreen(
    navController: NavController,
    viewModel: LoginViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops reading updates in the background and picks up the latest value when it
    // returns.
    val uiState     by viewModel.state.collectAsStateWithLifecycle()
    // remember keeps one SnackbarHostState across recompositions; a fresh instance on each
    // recomposition would lose a snackbar that is already showing.
    val snackbarHost = remember { SnackbarHostState() }
    // The controller can be null, which is why both forms call hide through a safe call.
    val keyboard    = LocalSoftwareKeyboardController.current

    // Keying on Unit starts this collector once when LoginScreen enters composition and cancels it
    // when the screen leaves, so recompositions do not restart it. collectLatest cancels work on
    // the previous event when a new one arrives; because showSnackbar suspends until the snackbar
    // goes away, a newer event cuts a visible snackbar short.
    LaunchedEffect(Unit) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is LoginEvent.NavigateToOnboarding -> navController.navigate(
                    Screen.Onboarding.createRoute(event.fullPhone)
                ) { launchSingleTop = true }
                is LoginEvent.NavigateToWelcome -> navController.navigate(Screen.Welcome.route) {
                    // Removing Login itself (inclusive) from the back stack means Back from
                    // Welcome does not return here. The onboarding branch above uses only
                    // launchSingleTop, so Login stays underneath it and a repeated event does not
                    // push a second onboarding copy on top.
                    popUpTo(Screen.Login.route) { inclusive = true }
                }
                is LoginEvent.Error -> snackbarHost.showSnackbar(event.message)
            }
        }
    }

    // With zero content insets the padding Scaffold passes down carries no system-bar space, so
    // the gradient fills the whole window; the keyboard is handled separately by imePadding on the
    // column below.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHost) },
        contentWindowInsets = WindowInsets(0)
    ) { padding ->
        // ── Full-screen gradient background ──────────────────────────────────
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Indigo600,
                            Color(0xFF9B59B6),
                            Color(0xFF00D4AA)
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // ── Scrollable content so keyboard never hides the Continue button ──
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .padding(horizontal = 28.dp, vertical = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Spacer(Modifier.height(16.dp))

                // Emoji icon
                Text("📚", style = MaterialTheme.typography.displayMedium)

                Text(
                    "Student Learn",
                    style      = MaterialTheme.typography.headlineLarge,
                    color      = Color.White,
                    fontWeight = FontWeight.ExtraBold
                )
                Text(
                    "Your personal study companion",
                    style = MaterialTheme.typography.bodyLarge,
                    color = Color.White.copy(alpha = 0.85f)
                )

                Spacer(Modifier.height(8.dp))

                // ── White card — switches between phone-entry and PIN-entry ──
                Card(
                    modifier  = Modifier.fillMaxWidth(),
                    shape     = RoundedCornerShape(24.dp),
                    colors    = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // The card's form is keyed on requiresPin. On a switch, the new form fades
                        // in while sliding from half its width to the right, and the old one
                        // slides half its width to the left. For example, with a 300 px wide form
                        // the new content starts at +150 and the old content ends at −150. The
                        // label names this animation in tooling.
                        AnimatedContent(
                            targetState  = uiState.requiresPin,
                            transitionSpec = {
                                fadeIn() + slideInHorizontally { it / 2 } togetherWith
                                fadeOut() + slideOutHorizontally { -it / 2 }
                            },
                            label = "loginForm"
                        ) { showPin ->
                            if (showPin) {
                                // Both forms get the whole state, the view model and the
                                // possibly-null keyboard controller, and call the view model
                                // directly instead of taking callbacks.
                                PinEntryForm(uiState, viewModel, keyboard)
                            } else {
                                PhoneEntryForm(uiState, viewModel, keyboard)
                            }
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))
            }
        }
    }

    // ── Country picker (shown inline) ─────────────────────────────────────────
    if (uiState.showCountryPicker) {
        // The picker is composed after the Scaffold in the same function, so it is drawn over the
        // login content. onSelect here only calls setCountry; this lambda does not call
        // showCountryPicker(false) itself.
        CountryPickerInline(
            onDismiss = { viewModel.showCountryPicker(false) },
            onSelect  = { viewModel.setCountry(it) }
        )
    }
}

// ─── Phone entry form ─────────────────────────────────────────────────────────
@Composable
private fun PhoneEntryForm(
    state: LoginState,
    vm: LoginViewModel,
    keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?
) {
    // Collects the local number next to a country button. The Done key and the Continue button
    // both hide the keyboard and then call continueWithPhone.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            "Get Started 👋",
            style      = MaterialTheme.typography.titleLarge,
            color      = Indigo600,
            fontWeight = FontWeight.Bold
        )
        Text(
            "Enter your phone number to continue",
            style = MaterialTheme.typography.bodyMedium,
            color = Color.Gray
        )

        Row(
            modifier              = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // Opens the picker. The label puts "+" before dialCode, so a dialCode of "44" is shown
            // as "+44".
            OutlinedButton(
                onClick        = { vm.showCountryPicker(true) },
                modifier       = Modifier.height(56.dp),
                shape          = RoundedCornerShape(12.dp),
                contentPadding = PaddingValues(horizontal = 10.dp)
            ) {
                Text(state.selectedCountry.flag, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.width(4.dp))
                Text(
                    "+${state.selectedCountry.dialCode}",
                    style      = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                    color      = Indigo600
                )
                Icon(
                    Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Indigo600
                )
            }

            // Non-digits are stripped before the value reaches the view model, so pasting "555-123
            // 4567" stores "5551234567". The field and the state therefore only ever hold digits.
            OutlinedTextField(
                value         = state.localPhone,
                onValueChange = { vm.setLocalPhone(it.filter { c -> c.isDigit() }) },
                modifier      = Modifier.weight(1f),
                placeholder   = { Text("Phone number") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction    = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { keyboard?.hide(); vm.continueWithPhone() }
                ),
                singleLine = true,
                shape      = RoundedCornerShape(12.dp)
            )
        }

        // Show full phone while typing so user can verify
        if (state.localPhone.isNotBlank()) {
            // fullPhone is read from state rather than built here. It is shown only while
            // localPhone is not blank.
            Text(
                "Full number: ${state.fullPhone}",
                style = MaterialTheme.typography.labelSmall,
                color = Color.Gray
            )
        }

        // The button needs at least six digits and no request in progress: "12345" leaves it
        // disabled and "123456" enables it. Disabling it while loading stops taps on the button
        // from calling continueWithPhone again.
        Button(
            onClick  = { keyboard?.hide(); vm.continueWithPhone() },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled  = !state.isLoading && state.localPhone.length >= 6,
            shape    = RoundedCornerShape(14.dp),
            colors   = ButtonDefaults.buttonColors(containerColor = Indigo600)
        ) {
            // While loading, a small spinner replaces the label. The fixed 52 dp height keeps the
            // button from changing size.
            if (state.isLoading) {
                CircularProgressIndicator(
                    modifier    = Modifier.size(20.dp),
                    color       = Color.White
                )
            } else {
                Text("Continue", fontWeight = FontWeight.Bold)
                Spacer(Modifier.width(8.dp))
                Icon(Icons.Filled.ArrowForward, contentDescription = null)
            }
        }
    }
}

// ─── PIN entry form ───────────────────────────────────────────────────────────
@Composable
private fun PinEntryForm(
    state: LoginState,
    vm: LoginViewModel,
    keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?
) {
    // Shown once the view model sets requiresPin. The Done key and the Continue button both hide
    // the keyboard and call verifyPin.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            "Welcome back! 👋",
            style      = MaterialTheme.typography.titleLarge,
            color      = Indigo600,
            fontWeight = FontWeight.Bold
        )
        // The personal greeting appears only when existingUser is non-null; otherwise only the
        // title sits above the field.
        state.existingUser?.let { user ->
            Text(
                "Hello, ${user.name}!\nEnter your PIN to continue.",
                style = MaterialTheme.typography.bodyMedium,
                color = Color.Gray
            )
        }

        // Any change that would make the PIN longer than six characters is dropped whole rather
        // than cut down. Typing a seventh digit leaves the PIN unchanged, and pasting "1234567" is
        // ignored entirely. Unlike the phone field, input is not filtered to digits here; the
        // NumberPassword keyboard and the masking transformation only shape entry and display.
        OutlinedTextField(
            value                = state.pin,
            onValueChange        = { if (it.length <= 6) vm.setPin(it) },
            modifier             = Modifier.fillMaxWidth(),
            label                = { Text("PIN") },
            leadingIcon          = { Icon(Icons.Filled.Lock, contentDescription = null) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions      = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction    = ImeAction.Done
            ),
            keyboardActions      = KeyboardActions(
                onDone = { keyboard?.hide(); vm.verifyPin() }
            ),
            singleLine = true,
            shape      = RoundedCornerShape(12.dp)
        )

        // Enabled depends only on PIN length, so submission is possible with four to six
        // characters. Together with the six-character cap above, "123" keeps it disabled and
        // "1234" enables it.
        Button(
            onClick  = { keyboard?.hide(); vm.verifyPin() },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled  = state.pin.length >= 4,
            shape    = RoundedCornerShape(14.dp),
            colors   = ButtonDefaults.buttonColors(containerColor = Indigo600)
        ) {
            Text("Continue 🚀", fontWeight = FontWeight.Bold)
        }

        // Only asks the view model to reset. The card switches back to the phone form only when
        // the resulting state sets requiresPin to false.
        TextButton(
            onClick  = { vm.resetToPhoneEntry() },
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            Text("Change number?", color = Indigo600)
        }
    }
}
