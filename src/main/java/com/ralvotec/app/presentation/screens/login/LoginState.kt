/*
 * Immutable login screen snapshot: the chosen country, typed phone and PIN, lookup results, and
 * loading and picker flags.
 */
package com.ralvotec.app.presentation.screens.login

import com.ralvotec.app.data.local.entity.UserEntity

data class LoginState(
    val selectedCountry: CountryCode = defaultCountryCode,
    val localPhone: String = "",
    val pin: String = "",
    val isNewUser: Boolean = false,
    val isLoading: Boolean = false,
    val existingUser: UserEntity? = null,
    val requiresPin: Boolean = false,
    val showCountryPicker: Boolean = false
) {
    /**
     * Recomputed on every read, so it always follows the country and phone fields.
     */
    val fullPhone: String get() = buildFullPhone(selectedCountry.dialCode, localPhone)
}
