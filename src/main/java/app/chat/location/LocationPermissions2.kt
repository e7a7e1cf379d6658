/*
 * Holds the fine-location permission array and one shared, nullable pending permission request.
 */
package app.chat.location

import permissions.dispatcher.GrantableRequest

internal object LocationPermissions2 {
    val permissions: Array<String> = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)

    internal var callback: GrantableRequest? = null
}
