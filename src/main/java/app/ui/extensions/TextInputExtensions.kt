@file:JvmName("TextInputExtensions")

package app.ui.extensions

import android.app.Activity
import android.text.Editable
import android.text.Selection
import android.view.View
import android.widget.TextView
import app.util.showSoftInput

/** Shows the view when [condition] holds, else removes it from the layout. */
fun View.visibleIf(condition: Boolean) = visible(condition)

/** Gives the view the input focus. */
fun View.focus() {
    requestFocus()
}

/** Focuses [view] and opens the soft keyboard for it. */
fun Activity.showKeyboard(view: View) {
    view.focus()
    view.showSoftInput()
}

/**
 * Input filter of the profile fields: no leading blank, and every run of blanks (or of [filler]s)
 * becomes one [filler] ("_" in a username, " " in a name or bio).
 */
fun Editable.setFiller(filler: String) {
    val filtered = toString().trimStart().replace(Regex("(\\s|${Regex.escape(filler)})+"), filler)
    if (filtered != toString()) replace(0, length, filtered)
}

/** Puts the cursor at the end of the text; after a leading [filler] was removed, nowhere else is left to be. */
fun Editable.moveCursor(filler: String) {
    if (!startsWith(filler)) Selection.setSelection(this, length)
}

/** Runs [action] each time the view gains the input focus. */
fun View.onFocused(action: () -> Unit) {
    setOnFocusChangeListener { _, hasFocus -> if (hasFocus) action() }
}

/** The text as a string; setting null empties the field. */
var TextView.textSafe: String?
    get() = text?.toString()
    set(value) {
        text = value.orEmpty()
    }

/** The text as a string, empty when there is none. */
val TextView.textString: String
    get() = text?.toString().orEmpty()
