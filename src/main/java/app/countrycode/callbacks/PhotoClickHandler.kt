package app.countrycode.callbacks

import android.view.View
import unnamed.ImagePermissionAction

/** The profile photo button: camera or gallery, each behind its permissions (unnamed.ImagePermissionAction). */
class PhotoClickHandler(@JvmField val fragment: CreateProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.permissionRequester.showPickDialog(fragment.activity, ImagePermissionAction(0, this), ImagePermissionAction(1, this))
    }
}
