/*
 * Builds the device's contact list from three Contacts Provider queries run in order. The contacts
 * table supplies each contact's id, display name and thumbnail, then phone rows and email rows are
 * attached to those contacts by contact id. Phone numbers become E.164 where libphonenumber can
 * parse them; otherwise they are rebuilt with a country code taken from the SIM or from the
 * caller's default. Only contacts that end up with at least one phone are returned.
 */
package app.contacts

import android.content.Context
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import app.contacts.model.Contact
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.evterex.util.normalize

class ContactsReader(val context: Context) {

    fun loadContacts(defaultPhoneCode: String): List<Contact> {

        val contacts = mutableListOf<Contact>()

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // A SIM region such as "us" is upper-cased to "US", mapped to calling code 1 and returned
        // as "+1"; a missing SIM region, or 0 for an unknown region, falls back to
        // defaultPhoneCode.
        val deviceCountryCode = tm?.simCountryIso?.let {
            PhoneNumberUtil.getInstance().getCountryCodeForRegion(it.toUpperCase())
        }?.takeIf { it != 0 }?.let { "+$it" } ?: defaultPhoneCode

        // A null cursor from this query or from the phone query makes the method return an empty
        // list; the elvis fires only on null, since the let block yields Unit.
        context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI, null, null, null, null
        )?.let { cursor ->

            while (cursor.moveToNext()) {

                val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val name =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                val imageUrl =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI))

                // Rows without a display name are skipped, so their later phone and email rows
                // find no matching contact.
                name?.let { contacts += Contact(id, it, mutableSetOf(), mutableSetOf(), imageUrl) }
            }
            cursor.close()
        } ?: return listOf()

        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null
        )?.let { cursor ->

            while (cursor.moveToNext()) {

                val id = cursor.getString(
                    cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    )
                )
                val phone = cursor.getString(
                    cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    )
                )

                contacts.find { it.id == id }?.let { contact ->

                    val countryIso = tm?.simCountryIso?.toUpperCase()

                    // Parsing relies on the SIM region for numbers written without a leading "+";
                    // with no region, such numbers fail to parse and take the catch path.
                    val phoneE164 = try {
                        val numberProto = PhoneNumberUtil.getInstance().parse(phone, countryIso)
                        PhoneNumberUtil.getInstance().format(numberProto, PhoneNumberFormat.E164)
                    } catch (e: NumberParseException) {
                        // Unparseable numbers get the device country code unless they already start with "+".
                        val phoneToNormalize = phone.replace(Regex("[^\\d+]+"), "")
                        // For example, "(555) 123-4567" is stripped to "5551234567" before
                        // normalize, and deviceCountryCode is prepended if no leading "+" remains.
                        phoneToNormalize.normalize()
                            .let { normalized -> if (normalized.startsWith("+")) normalized else "$deviceCountryCode$normalized" }
                    }

                    contact.phones.add(phoneE164.normalize().replace("-", ""))
                }
            }
            cursor.close()
        } ?: return listOf()

        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null
        )?.let { cursor ->

            while (cursor.moveToNext()) {
                val id = cursor.getString(
                    cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID
                    )
                )
                val email = cursor.getString(
                    cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Email.DATA
                    )
                )
                // Email rows of skipped contacts are ignored.
                contacts.find { it.id == id }?.emails?.add(email)
            }
            cursor.close()

        }
        // Contacts that have only emails are dropped too.
        return contacts.filter { it.phones.isNotEmpty() }
    }
}
