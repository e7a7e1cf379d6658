package app.ui.main

import a.j.a.c.d.r.j
import com.evterex.presentation.main.MainActivity
import androidx.lifecycle.Observer

class ActivityCloseObserver(private val activity: MainActivity) : Observer<Boolean> {

    override fun onChanged(data: Boolean) {
        // Only true triggers the call. False is ignored.
        if (data) j.e(activity)
    }
}
