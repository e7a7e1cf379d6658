/*
 * Binds a text message written by the current user. It fills in the text, time, forwarded and
 * edited markers, the status icon and a selection tint, and wires click and long-click to the
 * adapter callbacks. The message text view gets its own handlers plus a touch listener that shares
 * one per-bind flag. The flag keeps the finger-up event that ends a long press from also counting
 * as a click.
 */
package app.chat.holders

import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatTextView
import app.chat.model.ChatMessage
import app.sync.ViewIds
import app.ui.extensions.setMessageStatus
import app.ui.util.DateFormatter
import com.evterex.R
import app.message.options.TextMessageOptions
import app.ui.extensions.gone
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible

class UserTextMessageViewHolder(containerView: View) : MessageListAdapter.MessageViewHolder(containerView) {

    override fun bind(model: ChatMessage,
                      isSelected: Boolean,
                      query: String?,
                      click: (ChatMessage, Int) -> Unit,
                      longClick: (ChatMessage, Int) -> Unit) {
        // This flag is local to each bind and captured by the long-click and touch listeners on
        // tvMessage. A rebind therefore starts with a fresh flag.
        var longPressed = false

        containerView.apply {
            // The options of the model must be TextMessageOptions; any other type throws
            // ClassCastException here. The search query is passed through to setStyledText.
            findViewById<EmojiAppCompatTextView>(ViewIds.tvMessage).setStyledText(
                    (model.options as TextMessageOptions).message, query)

            // The reply preview is always hidden for this message type.
            findViewById<ConstraintLayout>(ViewIds.containerReply).gone()
            findViewById<TextView>(ViewIds.tvTime).text = DateFormatter.formatSimpleDate(model.time)
            findViewById<TextView>(ViewIds.tvForwarded).visible(model.isForwarded)
            setMessageStatus(model.status, findViewById<ImageView>(ViewIds.ivStatus))

            // Selection is drawn as a foreground overlay: semitrans_light_blue when selected and
            // transparent otherwise, so a recycled row loses an earlier tint.
            findViewById<FrameLayout>(ViewIds.root).foreground = ColorDrawable(
                    ContextCompat.getColor(containerView.context,
                            if (isSelected) R.color.semitrans_light_blue else R.color.transparent
                    )
            )

            findViewById<TextView>(ViewIds.tvEdited).visible(model.isEdited)

            onClick { click(model, adapterPosition) }
            onLongClick { longClick(model, adapterPosition) }
        }

        containerView.findViewById<EmojiAppCompatTextView>(ViewIds.tvMessage).apply {
            // The text view handles touches itself, so it repeats the container's callbacks. The
            // long click also sets longPressed, which the touch listener checks.
            onLongClick { longPressed = true; longClick(model, adapterPosition) }
            onClick { click(model, adapterPosition) }

            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // swallow the release that ends a long press so it does not also count as a click
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (longPressed) {
                            longPressed = false
                            return true
                        }
                    }
                    // Each new gesture clears the flag, so a long press that ended without a
                    // matching ACTION_UP cannot swallow the next tap.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        longPressed = false
                    }
                    // Other events go to the view's default handling, which fires the click and
                    // long-click listeners above.
                    return v.onTouchEvent(event)
                }
            })
        }
    }
}
