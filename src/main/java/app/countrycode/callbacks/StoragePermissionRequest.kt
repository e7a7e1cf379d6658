/*
 * Requests read external storage permission for a CreateProfileFragment when proceed is called,
 * holding the fragment weakly; if the fragment is gone, proceed does nothing, and cancel is empty.
 */
package app.countrycode.callbacks

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class StoragePermissionRequest(target: CreateProfileFragment) : PermissionRequest {
  private val weakTarget: WeakReference<CreateProfileFragment> = WeakReference(target)

  override fun cancel() {}

  override fun proceed() {
    val target = weakTarget.get() ?: return

    target.requestPermissions(
        Permissions.storagePermissions, Permissions.STORAGE_REQUEST_CODE)
  }
}
