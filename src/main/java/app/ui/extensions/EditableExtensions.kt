package app.ui.extensions

import android.text.Editable

/**
 * Replaces every line break in the text with replacement, in place. Used on single-line inputs
 * (group name, description) so pasted or typed line breaks do not end up in the value.
 */
fun Editable.replaceBy(replacement: String) {
    var index = indexOf('\n')
    while (index >= 0) {
        replace(index, index + 1, replacement)
        index = indexOf('\n', index + replacement.length)
    }
}

/**
 * Collapses each run of two or more consecutive replacement strings into a single one, in place,
 * so that the line breaks turned into spaces by replaceBy leave no gaps of several spaces.
 */
fun Editable.replaceSelectionBy(replacement: String) {
    if (replacement.isEmpty()) return
    val doubled = replacement + replacement
    var index = indexOf(doubled)
    while (index >= 0) {
        delete(index, index + replacement.length)
        index = indexOf(doubled, index)
    }
}
