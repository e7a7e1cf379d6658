package app.ui.main

import a.j.a.c.d.r.j
import com.evterex.presentation.main.MainActivity
import q2.q.u

class ActivityCloseObserver(private val activity: MainActivity) : u<Boolean> {

    override fun a(data: Boolean) {
        // Only true triggers the call. False is ignored.
        if (data) j.e(activity)
    }
}
