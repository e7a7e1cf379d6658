package app.presentation.signup

import java.lang.ref.WeakReference

/**
 * Requests the camera permission for the fragment, if it is still alive.
 */
class CameraPermissionRequest(target: EditProfileFragment) : permissions.dispatcher.PermissionRequest {
    /**
     * Does nothing once the fragment has been collected. Code 18 is handled in
     * onRequestPermissionsResult.
     */
    override fun proceed() {
        (fragmentRef.get() ?: return).requestPermissions(PermissionConstants.CAMERA_PERMISSIONS, 18)
    }

    override fun cancel() { }

    private val fragmentRef: WeakReference<EditProfileFragment> = WeakReference(target)
}
