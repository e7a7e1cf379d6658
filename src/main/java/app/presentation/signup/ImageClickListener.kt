package app.presentation.signup

import android.view.View
import unnamed.PhotoPermissionAction

/**
 * The edit-profile photo button: offers camera or gallery, each behind its permissions (unnamed.PhotoPermissionAction).
 */
class ImageClickListener(@JvmField val fragment: EditProfileFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.permissionHelper.showPickDialog(
            fragment.activity,
            PhotoPermissionAction(0, this),
            PhotoPermissionAction(1, this)
        )
    }
}
