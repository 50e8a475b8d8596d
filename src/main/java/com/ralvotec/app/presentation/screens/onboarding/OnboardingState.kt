/*
 * Holds the onboarding form's inputs, error messages and UI flags as one immutable snapshot, and
 * derives the full phone number from the chosen country's dial code and the local digits.
 */
package com.ralvotec.app.presentation.screens.onboarding

import android.net.Uri
import com.ralvotec.app.presentation.screens.login.CountryCode
import com.ralvotec.app.presentation.screens.login.buildFullPhone
import com.ralvotec.app.presentation.screens.login.defaultCountryCode

data class OnboardingState(
    val name: String = "",
    val selectedCountry: CountryCode = defaultCountryCode,
    val localPhone: String = "",     // local number without dial code
    val studentId: String = "",
    val pin: String = "",
    val confirmPin: String = "",
    val profilePictureUri: Uri? = null,
    val isLoading: Boolean = false,
    val showCountryPicker: Boolean = false,
    val nameError: String? = null,
    val phoneError: String? = null,
    val pinError: String? = null,
    val originalFullPhone: String = ""
) {
    /**
     * Recomputed on every read, so it always matches the current selectedCountry and localPhone.
     */
    val fullPhone: String get() = buildFullPhone(selectedCountry.dialCode, localPhone)
}
