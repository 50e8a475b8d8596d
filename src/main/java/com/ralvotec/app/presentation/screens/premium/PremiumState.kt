/*
 * Immutable premium screen snapshot: selected user, phone and code text, current step, last redeem
 * result and loading flag.
 */
package com.ralvotec.app.presentation.screens.premium

import com.ralvotec.app.data.local.entity.UserEntity
import com.ralvotec.app.domain.usecase.RedeemResult

data class PremiumState(
    val user: UserEntity? = null,
    val phoneInput: String = "",
    val codeInput: String = "",
    val step: PremiumStep = PremiumStep.PAYMENT_INFO,
    val redeemResult: RedeemResult? = null,
    val isLoading: Boolean = false
)
