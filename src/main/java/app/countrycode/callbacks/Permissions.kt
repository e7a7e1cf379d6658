/*
 * Request codes and permission arrays shared by both permission requests and the fragment's
 * onRequestPermissionsResult dispatch.
 */
package app.countrycode.callbacks

import android.Manifest

object Permissions {
  const val STORAGE_REQUEST_CODE = 13
  const val CAMERA_REQUEST_CODE = 14

  @JvmField
  val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
  @JvmField
  val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
}
