/*
 * Shows MainActivity's progress indicator when the observed value is true; false leaves it
 * unchanged.
 */
package app.ui.main

import app.ui.ext.showProgress
import com.evterex.presentation.main.MainActivity
import androidx.lifecycle.Observer

class ActivityCloseObserver(private val activity: MainActivity) : Observer<Boolean> {

    override fun onChanged(data: Boolean) {
        if (data) activity.showProgress()
    }
}
