/*
 * The outcome of a redemption: the Success singleton, or an Error with display text.
 */
package com.ralvotec.app.domain.usecase

sealed class RedeemResult {
    object Success : RedeemResult()
    data class Error(val message: String) : RedeemResult()
}
