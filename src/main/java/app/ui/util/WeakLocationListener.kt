/*
 * Forwards location callbacks to a listener held only through a WeakReference, so registering this
 * wrapper does not by itself keep that listener reachable.
 */
package app.ui.util

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import java.lang.ref.WeakReference

class WeakLocationListener(locationListener: LocationListener) : LocationListener {
    private val listenerRef = WeakReference(locationListener)

    /**
     * Once the wrapped listener has been collected, get() returns null and each callback is
     * silently dropped, while the wrapper itself stays registered.
     */
    override fun onLocationChanged(location: Location) {
        listenerRef.get()?.onLocationChanged(location)
    }

    override fun onProviderDisabled(provider: String) {
        listenerRef.get()?.onProviderDisabled(provider)
    }

    override fun onProviderEnabled(provider: String) {
        listenerRef.get()?.onProviderEnabled(provider)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        listenerRef.get()?.onStatusChanged(provider, status, extras)
    }
}
