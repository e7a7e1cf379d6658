package app.chat.handlers

/** Takes a photo if the camera permissions are granted, otherwise requests them. */
class DownloadRetryAction(
    private val click: CameraPermissionClick
) : () -> Unit {
    /**
     * Delegates to the click's fragment. The photo permission check happens there.
     */
    override fun invoke() =
        click.fragment.takePhotoWithPermissionCheck()
}
