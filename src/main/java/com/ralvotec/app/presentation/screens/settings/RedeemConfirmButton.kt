/*
 * Renders the redeem dialog's confirm button: a click submits the code through the view model, or,
 * after a success, hides the dialog and resets the result.
 */
package com.ralvotec.app.presentation.screens.settings

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.ralvotec.app.domain.usecase.RedeemResult

internal class RedeemConfirmButton(
    private val state: State<SettingsState>,
    private val viewModel: SettingsViewModel,
    private val showRedeemDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    fun Content() {
        TextButton(
            onClick = {
                // Once the code has been redeemed the button closes the dialog; before that it submits the code.
                if (state.value.redeemResult is RedeemResult.Success) {
                    showRedeemDialog.value = false
                    // Clearing the result means a reopened dialog submits again rather than
                    // showing Done.
                    viewModel.clearRedeemResult()
                } else {
                    viewModel.redeemCode()
                }
            }
        ) {
            // The label makes the same Success check, so its text matches what a click will do.
            with(RedeemConfirmButtonLabel(state)) { Label() }
        }
    }
}
