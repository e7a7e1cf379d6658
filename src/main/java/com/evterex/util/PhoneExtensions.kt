@file:JvmName("PhoneExtensions")

package com.evterex.util

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/** Keeps the digits and '+' signs only: "+90 (555) 123-45-67" gives "+905551234567". */
fun String.normalize(): String = filter { it.isDigit() || it == '+' }

/** Keeps the digits only: "+44" gives "44". */
fun String.digitsOnly(): String = filter { it.isDigit() }

/**
 * The number in international form for display, read in the country [regionCode] (ISO, e.g.
 * "TR") when it has no leading '+'; a number that does not parse is returned unchanged.
 */
fun String.formatPhoneNumber(regionCode: String): String = try {
    val util = PhoneNumberUtil.getInstance()
    util.format(util.parse(this, regionCode.toUpperCase()), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
} catch (e: NumberParseException) {
    this
}
