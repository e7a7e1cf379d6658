package app.chat.details

import android.view.View

/** Sets listener as the view's click listener; ClickRunnableHandler adapts a plain action to it. */
fun View.setOnClickRunnable(listener: (View) -> Unit) {
    setOnClickListener { listener(it) }
}
