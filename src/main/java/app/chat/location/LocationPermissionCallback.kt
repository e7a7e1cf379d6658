/*
 * Answers a location-permission request for a fragment held only weakly, so this callback does not
 * keep the fragment alive.
 */
package app.chat.location

import com.google.android.gms.maps.GoogleMap
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

class LocationPermissionCallback(
    target: MapViewerFragment,
    private val map: GoogleMap
) : GrantableRequest {

    private val weakTarget = WeakReference(target)

    override fun grant() {
        weakTarget.get()?.enableMyLocation(map)
    }

    override fun proceed() {
        // Does nothing once the fragment is gone; 25 is passed as the request code.
        weakTarget.get()?.requestPermissions(LocationPermissions2.permissions, 25)
    }

    override fun cancel() {
    }
}
