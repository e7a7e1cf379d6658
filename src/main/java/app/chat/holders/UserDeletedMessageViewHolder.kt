/*
 * Binds a row for a message removed by its user, showing only the time, the selection overlay and
 * the delivery status. Clicks and long clicks are forwarded with the adapter position read at tap
 * time. Views are fetched through a lazily built per-holder cache keyed by id.
 */
package app.chat.holders

import app.ui.extensions.setTime
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.model.ChatMessage
import app.ui.base.MessageViewHolderBase
import app.ui.util.DateFormatter
import app.ui.extensions.setMessageStatus
import com.evterex.R
import java.util.HashMap
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick

class UserDeletedMessageViewHolder(container: View) : MessageViewHolderBase(container) {

    private var viewCache: HashMap<Int, View?>? = null

    override fun bind(
        model: ChatMessage,
        showSelection: Boolean,
        currentUserId: String?,
        click: (message: ChatMessage, position: Int) -> Unit,
        longClick: (message: ChatMessage, position: Int) -> Unit
    ) {
        findCachedView<TextView>(R.id.tvTime).setTime(model.time, DateFormatter)
        containerView.onClick { click(model, adapterPosition) }
        containerView.onLongClick { longClick(model, adapterPosition) }
        // Selection is drawn as a foreground tint over the whole row: semitransparent light blue
        // when selected, transparent otherwise, so a recycled row never keeps an old highlight.
        findCachedView<FrameLayout>(R.id.root).setForeground(
                ColorDrawable(
                        ContextCompat.getColor(
                                containerView.context,
                                if (showSelection) R.color.semitrans_light_blue else R.color.transparent
                        )
                )
        )
        val status = model.status
        val statusView = findCachedView<ImageView>(R.id.ivStatus)
        // The status icon is drawn by the shared setMessageStatus extension from the message
        // status value.
        setMessageStatus(status, statusView)
    }

    // Looks up views in the container once and caches them by id.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // The map is created on first lookup only.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // Ids that are not found give null and are searched again next time; a wrong T fails at
        // the caller's use site.
        if (view == null) {
            view = containerView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
