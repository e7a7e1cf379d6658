/*
 * Binds a plain-text message from another user: text with search highlighting, time, optional
 * author name, forwarded and edited labels, and a light-blue tint plus blue bubble when
 * isAlsoDelivered is set. Taps and long presses on the row or on the message text call the
 * adapter's callbacks with the current adapter position. A touch listener on the text shares a
 * flag with the text's long-click listener, so a long press is not followed by a click.
 */
package app.chat.holders

import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatTextView
import com.evterex.R
import app.chat.model.ChatMessage
import app.message.options.TextMessageOptions
import app.ui.util.DateFormatter
import app.ui.util.AvatarColors
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible
import androidx.core.view.isVisible
import app.chat.holders.MessageListAdapter.MessageViewHolder

class OtherTextMessageViewHolder(
        containerView: View,
        val isSelf: Boolean
) : MessageViewHolder(containerView) {

    override fun bind(
            model: ChatMessage,
            isAlsoDelivered: Boolean,
            searchText: String?,
            click: OnChatMessageClick, longClick: OnChatMessageLongClick
    ) {
        val tvMessage = containerView.findViewById<EmojiAppCompatTextView>(R.id.tvMessage)
        // Hard cast: this holder must only receive messages whose options are TextMessageOptions,
        // otherwise it throws ClassCastException.
        val textOptions = model.options as TextMessageOptions
        tvMessage.setStyledText(textOptions.message, searchText)

        setRelativeTime(model.time, DateFormatter, containerView.findViewById<TextView>(R.id.tvTime))

        // The name is only ever made visible here, never hidden, so isSelf must stay fixed for
        // this holder.
        if (!isSelf) {
            containerView.findViewById<TextView>(R.id.tvName).visible()
            containerView.findViewById<TextView>(R.id.tvName).setTextColor(AvatarColors.colorForUserOrDefault(model.authorId))
            containerView.findViewById<TextView>(R.id.tvName).text = model.authorDisplayName
        }

        containerView.findViewById<TextView>(R.id.tvForwarded).isVisible = model.isForwarded
        containerView.findViewById<TextView>(R.id.tvEdited).isVisible = model.isEdited

        // The foreground tint and the bubble background are set in both branches, so a recycled
        // holder drops a previous highlight.
        containerView.findViewById<FrameLayout>(R.id.root).foreground = ColorDrawable(ContextCompat.getColor(containerView.context, if (isAlsoDelivered) R.color.semitrans_light_blue else R.color.transparent))
        containerView.findViewById<ConstraintLayout>(R.id.content).setBackgroundResource(if (isAlsoDelivered) R.drawable.bg_message_other_blue else R.drawable.bg_message_other)

        containerView.onClick {
            click(model, adapterPosition)
        }

        containerView.onLongClick {
            longClick(model, adapterPosition)
        }

        // A fresh flag on each bind, shared only by the text listeners created below, so a rebind
        // leaves no stale state behind.
        var hasBeenClicked = false

        containerView.findViewById<EmojiAppCompatTextView>(R.id.tvMessage).onLongClick {
            hasBeenClicked = true
            longClick(model, adapterPosition)
        }

        containerView.findViewById<EmojiAppCompatTextView>(R.id.tvMessage).onClick {
            click(model, adapterPosition)
        }

        // Swallow the ACTION_UP that ends a long press so it does not also count as a click
        containerView.findViewById<EmojiAppCompatTextView>(R.id.tvMessage).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP && hasBeenClicked) {
                hasBeenClicked = false
                return@setOnTouchListener true
            }

            if(event.action == MotionEvent.ACTION_DOWN) {
                // Reset at the start of each gesture, so a flag left by a long press that never
                // ended with ACTION_UP cannot swallow the next tap.
                hasBeenClicked = false
            }

            // Other events go to the view's own handler, which is what detects the tap and the
            // long press.
            return@setOnTouchListener v.onTouchEvent(event)
        }
    }

    private val viewCache = HashMap<Int, View>()

    fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        return if (cachedView != null) {
            cachedView
        } else {
            val view = containerView.findViewById<View>(id)
            viewCache[id] = view
            view
        }
    }
}
