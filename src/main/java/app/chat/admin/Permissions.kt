/*
 * Holds the Android permission arrays for the photo actions: the camera for taking a photo and
 * read access to external storage for the gallery.
 */
package app.chat.admin

import android.Manifest

object Permissions {

    val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val cameraPermissions = arrayOf(
            Manifest.permission.CAMERA
    )

    // The names the photo actions (unnamed.PhotoPermissionLambda) read.
    @JvmField
    val takePhoto = cameraPermissions

    @JvmField
    val pickImageFromGallery = storagePermissions
}
