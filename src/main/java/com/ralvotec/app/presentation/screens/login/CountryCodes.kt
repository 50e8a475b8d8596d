/*
 * Lists the selectable countries and converts between a dial code plus local number and one
 * "+"-prefixed phone string. buildFullPhone joins the two parts, and parseCountryCode splits a
 * stored string back apart by matching the list's dial codes.
 */
package com.ralvotec.app.presentation.screens.login

val countryCodes = listOf(
    CountryCode("🇷🇼", "Rwanda", "250"),
    CountryCode("🇧🇮", "Burundi", "257"),
    CountryCode("🇨🇩", "DR Congo", "243"),
    CountryCode("🇺🇬", "Uganda", "256"),
    CountryCode("🇹🇿", "Tanzania", "255"),
    CountryCode("🇰🇪", "Kenya", "254"),
    CountryCode("🇪🇹", "Ethiopia", "251"),
    CountryCode("🇿🇦", "South Africa", "27"),
    CountryCode("🇬🇭", "Ghana", "233"),
    CountryCode("🇳🇬", "Nigeria", "234"),
    CountryCode("🇸🇳", "Senegal", "221"),
    CountryCode("🇨🇲", "Cameroon", "237"),
    CountryCode("🇧🇷", "Brazil", "55"),
    CountryCode("🇮🇳", "India", "91"),
    CountryCode("🇬🇧", "United Kingdom", "44"),
    CountryCode("🇺🇸", "United States", "1"),
    CountryCode("🇫🇷", "France", "33"),
    CountryCode("🇨🇳", "China", "86"),
)

val defaultCountryCode = countryCodes.first() // Rwanda

/**
 * Strips leading spaces and then leading zeros, so "250" and " 0788" give "+250788".
 */
fun buildFullPhone(dialCode: String, localNumber: String): String =
    "+$dialCode${localNumber.trimStart().trimStart('0')}"

fun parseCountryCode(fullPhone: String): Pair<CountryCode, String> {
    if (!fullPhone.startsWith("+")) return defaultCountryCode to fullPhone
    val digits = fullPhone.removePrefix("+")
    // Try matching 3-digit, 2-digit, then 1-digit prefixes (longest match first)
    for (len in 3 downTo 1) {
        // Requires at least one digit after the code, so "+250" alone falls through to the
        // default.
        if (digits.length > len) {
            val code = countryCodes.find { it.dialCode == digits.take(len) }
            if (code != null) return code to digits.drop(len)
        }
    }
    // With no match, returns the default country and the digits with the plus already removed.
    return defaultCountryCode to digits
}
