/*
 * Renders the activation-code entry card as a callable composable object. It reads everything it
 * shows from the given PremiumState and sends every user action to PremiumViewModel: typed text
 * goes to setCode, the main button calls redeemCode, and Cancel calls clearResult. The card keeps
 * no state of its own, so what it displays changes only when a newer state is passed in.
 */
package com.ralvotec.app.presentation.screens.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ralvotec.app.domain.usecase.RedeemResult
import com.ralvotec.app.presentation.components.AppTextField

/**
 * Both values are fixed at construction, so the card shows exactly the state snapshot it was built
 * with.
 */
internal class PremiumCodeCardContent(
    private val state: PremiumState,
    private val viewModel: PremiumViewModel
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text       = "Enter Activation Code",
                style      = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            Text(
                text  = "Your unique code was sent to you by the app manager after payment verification.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Codes are stored upper-case, so input is normalized as it is typed
            AppTextField(
                value         = state.codeInput,
                onValueChange = { viewModel.setCode(it.uppercase()) },
                modifier      = Modifier.fillMaxWidth(),
                label         = { Text("Activation Code") },
                placeholder   = { Text("Enter your code here") },
                leadingIcon   = { Icon(Icons.Default.VpnKey, contentDescription = null) },
                singleLine    = true
            )

            // Only an Error result shows a message here; a null result or any other RedeemResult
            // leaves this spot empty.
            state.redeemResult?.let { result ->
                if (result is RedeemResult.Error) {
                    Text(
                        text  = result.message,
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }

            // The button is disabled for empty or whitespace-only input and while isLoading is
            // true. For example, "   " cannot be submitted, and taps during loading do nothing.
            Button(
                onClick  = viewModel::redeemCode,
                modifier = Modifier.fillMaxWidth(),
                enabled  = state.codeInput.isNotBlank() && !state.isLoading
            ) {
                // The button label is built elsewhere and receives the same state.
                PremiumRedeemButtonContent(state)
            }

            TextButton(
                onClick  = viewModel::clearResult
            ) {
                Text("Cancel")
            }
        }
    }
}
