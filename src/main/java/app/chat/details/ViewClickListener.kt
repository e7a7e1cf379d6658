/*
 * Adapts a no-argument action into a click callback that ignores the view.
 */
package app.chat.details

import android.view.View

class ViewClickListener(private val action: () -> Unit) : (View) -> Unit {
    override fun invoke(ignored: View) {
        action()
    }
}
