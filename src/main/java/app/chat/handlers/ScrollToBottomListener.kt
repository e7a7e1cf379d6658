/*
 * Layout listener that keeps the fragment's message list scrolled to its end whenever the watched
 * view gets shorter.
 */
package app.chat.handlers

import android.view.View
import com.evterex.R
import com.evterex.presentation.main.chat.ChatFragment
import com.evterex.presentation.view.stickyheader.StickyRecyclerView
import app.ui.extensions.scrollToBottom

class ScrollToBottomListener(private val fragment: ChatFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int,
        right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int
    ) {
        // The layout got shorter: scroll the message list after a short delay
        if (bottom < oldBottom) {
            // For example, a bottom going from 1800 to 1100 triggers the scroll, while a growing
            // view does nothing. If the list is absent now, nothing is posted.
            val rv = fragment.`_$_findCachedViewById`(R.id.rvMessages) as StickyRecyclerView?
            rv?.postDelayed(object : Runnable {
                override fun run() {
                    // The list is looked up again when the delayed task runs, and a null result
                    // skips the scroll, so a view gone within the 200 ms is not touched.
                    val view = fragment.`_$_findCachedViewById`(R.id.rvMessages) as StickyRecyclerView?
                    if (view != null) {
                        view.scrollToBottom()
                    }
                }
            }, 200)
        }
    }
}
