/*
 * Resumes the location flow after a permission prompt: grant enables user location on the stored
 * map, proceed asks again, and cancel does nothing. Because the fragment is held by a
 * WeakReference, grant and proceed do nothing once it has been collected.
 */
package app.chat.location

import com.google.android.gms.maps.GoogleMap
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

class PermissionRequestCallback(
    fragment: LocationPickerFragment,
    googleMap: GoogleMap
) : GrantableRequest {

    private val weakTarget = WeakReference(fragment)
    private val googleMap: GoogleMap

    override fun grant() {
        weakTarget.get()?.let {
            it.enableUserLocation(googleMap)
        }
    }

    override fun proceed() {
        weakTarget.get()?.requestPermissions(
            LocationPermissions.locationPermissions,
            LocationPermissions.REQUEST_LOCATION
        )
    }

    override fun cancel() {
    }

    init {
        this.googleMap = googleMap
    }
}
