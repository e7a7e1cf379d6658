/*
 * Animates the map camera to each tapped point, using the point's toCameraUpdate conversion.
 */
package app.chat.location

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import app.ui.util.toCameraUpdate

class LocationCameraListener(private val map: GoogleMap) : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng?) {
        // A null tap position is ignored.
        latLng?.let { position ->
            val cameraUpdate = position.toCameraUpdate()
            map.animateCamera(cameraUpdate)
        }
    }
}
