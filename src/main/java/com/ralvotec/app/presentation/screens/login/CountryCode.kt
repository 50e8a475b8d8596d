/*
 * One selectable country: flag emoji, display name, and dial-code digits.
 */
package com.ralvotec.app.presentation.screens.login

data class CountryCode(
    val flag: String,
    val name: String,
    val dialCode: String
)
