package app.chat.admin

import android.view.View

/*
 * Converts the action in a function which can substitute the view onClickListener
 */
internal class ClickRunnableHandler(val callback: () -> Unit) : (View) -> Unit {
    /**
     * The clicked view is ignored; only the callback runs.
     */
    override fun invoke(view: View) {
        callback()
    }
}
