/*
 * On a click, shows the permission helper's pick dialog in the fragment's activity, with two
 * GroupPhotoPermissionAction options numbered 0 and 1 that both refer back to this handler.
 */
package app.chat.details

import android.view.View
import unnamed.GroupPhotoPermissionAction

class PermissionRequestClickHandler(@JvmField val fragment: EditGroupChatDetailsFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.permissionHelper.showPickDialog(
            fragment.activity,
            GroupPhotoPermissionAction(0, this),
            GroupPhotoPermissionAction(1, this)
        )
    }
}
