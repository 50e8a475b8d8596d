/*
 * Picks the confirm button's text from the redeem result, showing "Done" once it is a Success and
 * "Activate" otherwise, in bold.
 */
package com.ralvotec.app.presentation.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

import com.ralvotec.app.domain.usecase.RedeemResult

internal class RedeemConfirmButtonLabel(
    private val state: State<SettingsState>
) {
    @Composable
    fun RowScope.Label() {
        Text(
            if (state.value.redeemResult is RedeemResult.Success) "Done" else "Activate",
            fontWeight = FontWeight.Bold
        )
    }
}
