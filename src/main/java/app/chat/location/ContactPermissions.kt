/*
 * Permission array requested before the device contacts are read.
 */
package app.chat.location

object ContactPermissions {
    @JvmField
    val contactPermissions = arrayOf("android.permission.READ_CONTACTS")
}
