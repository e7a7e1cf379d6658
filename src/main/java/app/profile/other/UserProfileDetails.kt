package app.profile.other

import app.chat.model.UserUIModel
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The e-mail line of another user's profile. The server sends users without an e-mail address
 * (UserResponse has none), so this is null and the profile shows its "no e-mail" text.
 */
val UserUIModel.email: String?
    get() = null

/**
 * The country the user's phone number belongs to, as its flag and name in the device language
 * (e.g. "🇹🇷 Turkey"); empty when the number cannot be placed.
 */
val UserUIModel.country: String
    get() {
        val region = try {
            val util = PhoneNumberUtil.getInstance()
            val number = util.parse(if (phone.startsWith("+")) phone else "+$phone", null)
            util.getRegionCodeForNumber(number)
        } catch (e: NumberParseException) {
            null
        }
        if (region == null || region.length != 2 || region == "ZZ") {
            return ""
        }
        // A flag emoji is the region's two letters as regional indicator symbols.
        val flag = region.toUpperCase(Locale.ROOT)
            .map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }
            .joinToString("")
        return "$flag ${Locale("", region).displayCountry}"
    }
