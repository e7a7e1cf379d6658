/*
 * Fine-location request code, permission list, and one shared slot for the pending request.
 */
package app.chat.location

import permissions.dispatcher.GrantableRequest

object LocationPermissions {
    const val REQUEST_LOCATION = 21
    val locationPermissions = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION"
    )

    var pendingRequest: GrantableRequest? = null
}
