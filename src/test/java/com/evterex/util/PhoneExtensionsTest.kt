/*
 * Checks the phone-number string extensions. normalize keeps only the plus sign and digits, and
 * formatPhoneNumber reads national numbers in the given country code, in either letter case. Text
 * that cannot be read is returned unchanged.
 */
package com.evterex.util

import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneExtensionsTest {

    @Test
    fun normalizeKeepsPlusAndDigits() {
        assertEquals("+905321234567", "+90 (532) 123-45-67".normalize())
        assertEquals("44", "+44".digitsOnly())
    }

    @Test
    fun formatPhoneNumberReadsLocalNumbersInTheUsersCountry() {
        assertEquals("+90 532 123 45 67", "+905321234567".formatPhoneNumber("tr"))
        assertEquals("+90 532 123 45 67", "05321234567".formatPhoneNumber("TR"))
        assertEquals("not a number", "not a number".formatPhoneNumber("TR"))
    }
}
