/*
 * A view click handler that does nothing, for places needing a (View) -> Unit.
 */
package app.chat.contacts

import android.view.View

private object NoOpViewClickListener : (View) -> Unit {
    override fun invoke(v: View) {
    }
}
