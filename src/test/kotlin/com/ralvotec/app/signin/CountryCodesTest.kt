package com.ralvotec.app.signin

import com.ralvotec.app.presentation.screens.login.buildFullPhone
import com.ralvotec.app.presentation.screens.login.defaultCountryCode
import com.ralvotec.app.presentation.screens.login.parseCountryCode
import org.junit.Assert.assertEquals
import org.junit.Test

/** How a full number is built from and split into a dial code and a local part. */
class CountryCodesTest {
    private fun split(full: String) = parseCountryCode(full).let { (c, local) -> c.name to local }

    @Test fun parseTakesTheLongestListedDialCode() {
        assertEquals("Kenya" to "712345678", split("+254712345678"))
        assertEquals("South Africa" to "821234567", split("+27821234567"))
        assertEquals("United States" to "5551234567", split("+15551234567"))
        // A code alone keeps no local digit, so it is not taken as that country.
        assertEquals(defaultCountryCode.name to "254", split("+254"))
    }

    @Test fun parseFallsBackToTheDefaultCountry() {
        assertEquals(defaultCountryCode.name to "999123456", split("+999123456"))
        assertEquals(defaultCountryCode.name to "0788123456", split("0788123456"))
    }

    @Test fun buildDropsLeadingSpacesAndZeros() {
        assertEquals("+250788123456", buildFullPhone("250", " 00788123456"))
        assertEquals("+44", buildFullPhone("44", ""))
    }
}
