/*
 * Immutable settings-screen snapshot: current user, version-tap count, admin-activation flag, and
 * the entered redeem code with its progress and result.
 */
package com.ralvotec.app.presentation.screens.settings

import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.domain.usecase.RedeemResult

data class SettingsState(
    val user: UserEntity? = null,
    val versionTapCount: Int = 0,
    val adminModeJustActivated: Boolean = false,
    val redeemResult: RedeemResult? = null,
    val redeemCode: String = "",
    val isRedeeming: Boolean = false
)
