package app.chat.create

import android.view.View
import app.ui.extensions.setMargins

/** Clears the top and bottom margins a row got as the edge of a letter group. */
internal fun View.resetMargins() {
    setMargins(top = 0, bottom = 0)
}
