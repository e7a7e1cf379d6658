/*
 * View holder for the group chat details footer: create inflates the footer layout, and
 * setOnButtonClickListener wires the footer button to a callback, finding the view through a
 * per-holder cache from id to view.
 */
package app.chat.details

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatButton
import app.chat.admin.ChatDetailsAdapter
import app.sync.ViewIds
import com.evterex.R
import kotlinx.android.extensions.LayoutContainer
import app.ui.extensions.inflate
import app.ui.extensions.onClick

class FooterViewHolder(override val containerView: View) :
    ChatDetailsAdapter.ContainerViewHolder(containerView), LayoutContainer {

    private val viewCache = HashMap<Int, View?>()

    private fun findItemView(@IdRes id: Int): View? {
        val foundView = viewCache[id]
        // A cached null counts as a miss, so an id absent from the layout is searched again on
        // each call.
        if (foundView != null) return foundView

        val view = containerView.findViewById<View>(id)
        viewCache[id] = view
        return view
    }

    fun setOnButtonClickListener(listener: () -> Unit) {
        // The cast throws if the view is missing or not an AppCompatButton.
        val button = findItemView(ViewIds.button) as AppCompatButton
        button.onClick {
            listener()
        }
    }

    companion object {
        fun create(parent: ViewGroup): FooterViewHolder {
            val inflate = parent.inflate(R.layout.vh_footer_group_chat_details)
            return FooterViewHolder(inflate)
        }
    }
}
