/*
 * Shows each observed string as a Snackbar on the activity's first content child; a null message
 * shows empty text, and nothing appears if no layout is attached yet.
 */
package app.ui.main

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.evterex.presentation.main.MainActivity
import androidx.lifecycle.Observer

class SnackbarObserver(private val activity: MainActivity) : Observer<String> {

    override fun onChanged(message: String?) {
        val root = (activity.findViewById<View>(android.R.id.content) as? ViewGroup)
            ?.getChildAt(0) ?: return
        Snackbar.make(root, message.orEmpty(), 0).show()
    }
}
