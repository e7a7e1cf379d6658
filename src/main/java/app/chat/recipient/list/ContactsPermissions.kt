/*
 * Holds the permission array for reading contacts, exposed to Java as a static field.
 */
package app.chat.recipient.list

import android.Manifest

object ContactsPermissions {

    @JvmField
    val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
}
