/*
 * Takes the user through buying premium, and the view model's step decides which of three views
 * the column shows. In PAYMENT_INFO the user reads where to pay, types the phone used and taps the
 * paid button, which calls viewModel.onHavePaid. ENTER_CODE hands the card's contents to
 * PremiumCodeCardContent. SUCCESS offers a button that leaves the screen. Nothing here sets the
 * step, so every move between views comes from new view model state. PremiumRedeemButtonContent
 * draws the redeem button's label from isLoading.
 */
package com.ralvotec.app.presentation.screens.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.R
import com.ralvotec.app.presentation.components.AppTextField
import com.ralvotec.app.presentation.theme.Indigo600

/**
 * Premium in three steps: where to pay (the MoMo account) and the phone paid from, then the
 * activation code card, then the confirmation once the code was redeemed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PremiumScreen(navController: NavController, viewModel: PremiumViewModel = hiltViewModel()) {
    // A delegated, lifecycle-aware read: user, step, phoneInput and isLoading all come from this
    // one value, and any change in it recomposes the whole screen.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Go Premium") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Shown above every step except SUCCESS when the user is already premium. A premium
            // user who opens the screen sees it above the payment card. The success view says the
            // same thing itself, so the banner is left out there.
            if (state.user?.isPremium == true && state.step != PremiumStep.SUCCESS) {
                Text("Your premium is already active.", color = Indigo600, fontWeight = FontWeight.Bold)
            }
            when (state.step) {
                PremiumStep.PAYMENT_INFO -> {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFFF6B35))
                    ) {
                        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Text("Pay with MoMo", color = Color.White, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                            // The account name and number are read from string resources and shown
                            // exactly as stored.
                            Text(stringResource(R.string.momo_name), color = Color.White)
                            Text(stringResource(R.string.momo_number), color = Color.White, fontWeight = FontWeight.Bold)
                            Text(
                                "After paying, send the manager the phone number you paid from; your activation code is sent back to you.",
                                color = Color.White.copy(alpha = 0.9f),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // Each keystroke goes to setPhone and comes back as phoneInput, so the field
                    // always shows what the view model stored, not a local copy.
                    AppTextField(
                        value = state.phoneInput,
                        onValueChange = viewModel::setPhone,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Phone used to pay") },
                        leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                    )
                    // The button passes no value. The phone typed above has already reached the
                    // view model through setPhone.
                    Button(
                        onClick = viewModel::onHavePaid,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = Indigo600)
                    ) { Text("I have paid") }
                }
                // PremiumCodeCardContent returns a function, which is called at once with the
                // card's ColumnScope as receiver, so its contents are laid out inside this card's
                // column.
                PremiumStep.ENTER_CODE -> Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                    PremiumCodeCardContent(state, viewModel)(this)
                }
                PremiumStep.SUCCESS -> Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Icon(Icons.Default.CheckCircle, contentDescription = null, tint = Color(0xFF2DC653), modifier = Modifier.size(64.dp))
                    Text("Premium activated!", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Text("All premium features are now unlocked.", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    // Continue only pops this screen. It does not change the step or any other
                    // state.
                    Button(
                        onClick = { navController.popBackStack() },
                        colors = ButtonDefaults.buttonColors(containerColor = Indigo600)
                    ) { Text("Continue") }
                }
            }
        }
    }
}

/** The redeem button's label, a spinner while the code is being checked. */
@Composable
internal fun RowScope.PremiumRedeemButtonContent(state: PremiumState) {
    // While isLoading is true, a spinner and an 8 dp gap come before the label, so the button
    // keeps its text and grows wider. The RowScope receiver means this must be called inside
    // Row-scoped content, such as a Button's content lambda.
    if (state.isLoading) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = Color.White)
        Spacer(Modifier.width(8.dp))
    }
    Text("Redeem Code", fontWeight = FontWeight.Bold)
}
