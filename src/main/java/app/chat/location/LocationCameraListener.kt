package app.chat.location

import a.j.a.c.d.r.j
import a.j.a.c.h.b
import a.j.a.c.h.b.b_2
import a.j.a.c.h.g.c
import android.os.RemoteException
import com.google.android.gms.maps.model.LatLng

/**
 * Null positions are ignored.
 */
class LocationCameraListener(private val map: b) : b_2 {
    override fun a(latLng: LatLng?) {
        latLng?.let { position ->
            val cameraUpdate = j.a(position)
            try {
                map.a.b(cameraUpdate.a)
            } catch (e: RemoteException) {
                // RemoteException is a checked exception. It is rethrown wrapped in c.
                throw c(e)
            }
        }
    }
}
