/*
 * Runs a callback on long click and returns true, marking the event as consumed.
 */
package app.ui.util

import android.view.View

class LongClickListener(private val callback: () -> Unit) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        callback()

        return true
    }
}
