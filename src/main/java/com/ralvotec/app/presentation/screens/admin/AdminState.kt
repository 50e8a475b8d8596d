/*
 * Admin screen state: user and premium code lists, their totals, the typed password and two login
 * flags, all defaulting to empty, zero or false.
 */
package com.ralvotec.app.presentation.screens.admin

import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import com.ralvotec.app.data.local.entity.UserEntity

data class AdminState(
    val users: List<UserEntity> = emptyList(),
    val codes: List<PremiumCodeEntity> = emptyList(),
    val totalUsers: Int = 0,
    val totalPremium: Int = 0,
    val adminPasswordInput: String = "",
    val isAdminLoggingIn: Boolean = false,
    val isAdminLoggedIn: Boolean = false
)
