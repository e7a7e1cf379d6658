package app.chat.details

import android.view.View
import unnamed.PhotoPermissionAction2

class PermissionRequestClickHandler(@JvmField val fragment: EditGroupChatDetailsFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        // Both actions receive this handler and are told apart only by their first argument, 0 or
        // 1.
        fragment.permissionHelper.showPickDialog(
            fragment.activity,
            PhotoPermissionAction2(0, this),
            PhotoPermissionAction2(1, this)
        )
    }
}
