/*
 * Shows only the message time for a deleted message, forwards taps and long presses to the
 * adapter's callbacks, and tints the root with a semi-transparent light blue foreground while the
 * row is selected.
 */
package app.chat.holders

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.model.ChatMessage
import app.sync.ViewIds
import app.ui.util.DateFormatter
import com.evterex.R
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.setTime
import app.chat.holders.MessageListAdapter.MessageViewHolder

class OtherDeletedMessageViewHolder(container: View) : MessageViewHolder(container) {

    override fun bind(model: ChatMessage, isSelected: Boolean, tag: String?,
                      click: (ChatMessage, Int) -> Unit, longClick: (ChatMessage, Int) -> Unit) {
        containerView.findViewById<TextView>(ViewIds.tvTime).setTime(model.time, DateFormatter)
        containerView.onClick { click(model, adapterPosition) }
        containerView.onLongClick { longClick(model, adapterPosition) }
        // The unselected case sets a transparent color, so a recycled holder loses the tint from
        // its earlier bind.
        containerView.findViewById<FrameLayout>(ViewIds.root).foreground =
                ColorDrawable(ContextCompat.getColor(containerView.context, if (isSelected)
                    R.color.semitrans_light_blue else R.color.transparent))
    }
}
