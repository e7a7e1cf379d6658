/*
 * The storage write permission, checked and requested before a photo is saved.
 */
package app.chat.blur

import android.Manifest

val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
