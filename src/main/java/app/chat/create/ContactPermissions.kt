/*
 * Holds the single runtime permission needed to read device contacts.
 */
package app.chat.create

import android.Manifest

object ContactPermissions {
    val PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)
}
