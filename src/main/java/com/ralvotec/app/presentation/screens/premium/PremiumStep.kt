/*
 * The premium flow's three stages: payment details, code entry, then success.
 */
package com.ralvotec.app.presentation.screens.premium

enum class PremiumStep { PAYMENT_INFO, ENTER_CODE, SUCCESS }
