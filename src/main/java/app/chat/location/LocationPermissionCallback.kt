package app.chat.location

import a.j.a.c.h.b
import w2.a.a_2
import java.lang.ref.WeakReference

class LocationPermissionCallback(
    target: MapViewerFragment,
    private val map: b
) : a_2 {

    /**
     * A weak reference lets the fragment be collected. Once it is gone, callbacks do nothing.
     */
    private val weakTarget = WeakReference(target)

    override fun a() {
        weakTarget.get()?.enableMyLocation(map)
    }

    override fun b() {
        // 25 is the request code this permission request is sent with.
        weakTarget.get()?.requestPermissions(LocationPermissions2.permissions, 25)
    }

    override fun cancel() {
    }
}
