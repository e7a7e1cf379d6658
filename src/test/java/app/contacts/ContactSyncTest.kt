/*
 * Runs contact sync against the server replacement. Two numbers are signed in so the server knows
 * them as users, a fixed phone-book provider is registered, and ContactsReader reads it with the
 * SIM country set. The test checks the reader's output, names mapped to E.164 numbers and e-mails.
 * It then sends that output through ContactsApiImpl with the second sign-in's token and expects
 * only the first number back. The server is shut down after each test.
 */
package app.contacts

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.telephony.TelephonyManager
import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.contacts.api.ContactsApi
import app.contacts.api2.ContactsApiImpl
import com.evterex.retrofit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.server.MessengerServer

/**
 * Contact sync against the server replacement: the phone book as ContactsReader reads it (numbers
 * in E.164 after the SIM's country) goes up through ContactsApiImpl (POST user/contacts), and the
 * app users among it come back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactSyncTest {

    /**
     * JUnit builds one instance per test method, so each test starts its own server.
     */
    private val server = MessengerServer().start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun phoneBookGoesUpInE164AndTheAppUsersAmongItComeBack() {
        // This number appears in the phone book, so signing it in makes it an app user for the
        // sync to find; its token is not kept.
        signIn("+905551112233")
        // The second sign-in's access token authorizes the sync call below.
        val token = signIn("+905550000001")
        val app = RuntimeEnvironment.getApplication()
        // The SIM country lets the reader place a local number that has no country code.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("tr")
        // Registers PhoneBook under the contacts authority, so ContactsReader's queries reach it.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)

        val contacts = ContactsReader(app).loadContacts("+90")

        // The contact without a number is left out; local and spaced numbers become E.164.
        assertEquals(mapOf("Ayse" to setOf("+905551112233"), "Bora" to setOf("+905559998877")),
            contacts.associate { it.name to it.phones.toSet() })
        assertEquals(setOf("ayse@example.com"), contacts.first { it.name == "Ayse" }.emails.toSet())

        // The Retrofit client carries the token, and blockingGet waits for the server's list of
        // matching users.
        val users = ContactsApiImpl(api(token).create(ContactsApi::class.java)).syncContacts(contacts).blockingGet()

        // Only the first number comes back. The second phone-book number belongs to no user, and
        // the syncing user's own number is not in the book.
        assertEquals(listOf("+905551112233"), users.map { it.phoneNumber })
    }

    /** Signs the number in through the app's auth API and returns the session's access token. */
    private fun signIn(phone: String): String {
        // No token is sent, since the code request and auth run before any session exists.
        val auth = api(null).create(UserApi::class.java)
        val otpId = auth.requestCode(CodeRequest(phone, "app")).blockingGet().otpId!!
        val device = DeviceInfo(phone, phone, "robolectric", "Android", "15")
        // The code the server generated for the number is read from it directly. Auth trades the
        // otp id and that code for tokens, and only the access token is returned.
        return auth.auth(AuthRequest(otpId, server.smsCode(phone)!!, device)).blockingGet().token!!.access!!
    }

    /**
     * The lambda captures the token, so every request from this Retrofit sends that same value, or
     * none for null.
     */
    private fun api(token: String?): Retrofit = server.retrofit { token }

    /** The device's phone book: three contacts, one of them without a number. */
    class PhoneBook : ContentProvider() {
        override fun onCreate() = true

        /**
         * Answers only the three content URIs below, ignoring projection, selection and sort
         * order; any other URI gets null.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = when (uri) {
            ContactsContract.Contacts.CONTENT_URI -> MatrixCursor(arrayOf(
                ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
            )).apply {
                addRow(arrayOf("1", "Ayse", null))
                addRow(arrayOf("2", "Bora", null))
                // Cem has a contact row but no phone row below, so the reader must leave him out.
                addRow(arrayOf("3", "Cem", null))
            }
            Phone.CONTENT_URI -> MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.NUMBER)).apply {
                // A local number with spaces and a leading zero, and an international one with
                // spaces and a dash: both must come out in E.164.
                addRow(arrayOf("1", "0555 111 22 33"))
                addRow(arrayOf("2", "+90 555-999 88 77"))
            }
            Email.CONTENT_URI -> MatrixCursor(arrayOf(Email.CONTACT_ID, Email.DATA)).apply {
                addRow(arrayOf("1", "ayse@example.com"))
            }
            else -> null
        }

        /**
         * Writes do nothing, and the provider serves only the fixed rows above.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
