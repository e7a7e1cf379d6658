/*
 * Click handler that flips the fragment's header flag and fades the header to match.
 */
package app.chat.blur

import android.view.View

class ToggleHeaderOnClick(private val fragment: SharedPhotoFragment): (View) -> Unit {
    override fun invoke(v: View) {
        fragment.headerVisible = !fragment.headerVisible
        fragment.setHeaderVisible(fragment.headerVisible)
    }
}
