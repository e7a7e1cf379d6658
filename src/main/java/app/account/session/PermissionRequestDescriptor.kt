/*
 * Bundles one permission with its two string resources, a request id and the callbacks for
 * PermissionRequester.
 */
package app.account.session

open class PermissionRequestDescriptor(
    val permission: String,
    val requestCode: Int,
    val rationaleRes: Int,
    val permissionRequestId: String,
    val onGranted: () -> Unit,
    val onAskPermission: () -> Unit
)
