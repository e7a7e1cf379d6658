package app.ui.main

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.evterex.presentation.main.MainActivity
import q2.q.u

class SnackbarObserver(private val activity: MainActivity) : u<String> {

    override fun a(message: String?) {
        // Returns without showing anything when the content view has no child. The message may be
        // null.
        val root = (activity.findViewById<View>(android.R.id.content) as? ViewGroup)
            ?.getChildAt(0) ?: return
        Snackbar.a(root, message, 0).f()
    }
}
