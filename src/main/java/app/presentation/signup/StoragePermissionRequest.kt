package app.presentation.signup

import java.lang.ref.WeakReference

/**
 * Requests the storage permission for the fragment, if it is still alive.
 */
class StoragePermissionRequest(target: EditProfileFragment) : permissions.dispatcher.PermissionRequest {
    /**
     * Does nothing once the fragment has been collected. Code 17 is handled in
     * onRequestPermissionsResult.
     */
    override fun proceed() {
        (fragmentRef.get() ?: return).requestPermissions(PermissionConstants.STORAGE_PERMISSIONS, 17)
    }

    override fun cancel() { }

    private val fragmentRef: WeakReference<EditProfileFragment> = WeakReference(target)
}
