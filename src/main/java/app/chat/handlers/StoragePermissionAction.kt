/*
 * Starts photo capture through the permission check, for the owner's fragment.
 */
package app.chat.handlers

class StoragePermissionAction(private val owner:ChatCameraPermissionClick): ()->Unit {
    override fun invoke() {
        ChatPermissions.takePhotoWithPermissionCheck(owner.fragment)
    }
}
