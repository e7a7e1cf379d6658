package app.chat.holders

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.model.ChatMessage
import app.message.options.VoIpMessageOptions
import app.sync.ViewIds
import app.ui.util.DateFormatter
import app.voip.model.CallEndStatus
import com.evterex.R
import app.ui.extensions.gone
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible
import app.chat.holders.MessageListAdapter.MessageViewHolder

/**
 * Renders a call event as exactly one text label, chosen from the end reason and from whether
 * userId placed the call.
 */
class CallViewHolder(container: View, val userId: String) : MessageViewHolder(container) {
    override fun bind(
        model: ChatMessage,
        needForeground: Boolean,
        badge: String?,
        click: (ChatMessage, Int) -> Unit,
        longClick: (ChatMessage, Int) -> Unit
    ) {
        // Options of any other type give a null reason below.
        val options = model.options as? VoIpMessageOptions
        val time = DateFormatter.formatSimpleDate(model.time)

        when (options?.reason) {
            // When the current user is the caller, the call shows as outgoing whatever its end
            // reason.
            CallEndStatus.Missed.label -> when (userId) {
                options?.callerId -> showOutgoingCall(time)
                else -> {
                    // Holders are recycled, so every label is hidden before one is shown;
                    // otherwise a label from an earlier bind could stay visible.
                    hideCallLabels()
                    with(containerView.findViewById<TextView>(ViewIds.tvMissedCall)) {
                        visible()
                        text = context.getString(R.string.screen_media_call_missed, time)
                    }
                }
            }

            CallEndStatus.End.label -> when (userId) {
                options?.callerId -> showOutgoingCall(time)
                else -> {
                    hideCallLabels()
                    with(containerView.findViewById<TextView>(ViewIds.tvIncomingCall)) {
                        visible()
                        text = context.getString(R.string.screen_media_call_incoming, time)
                    }
                }
            }

            CallEndStatus.End.label -> showOutgoingCall(time)

            CallEndStatus.Rejected.label -> when (userId) {
                options?.callerId -> showOutgoingCall(time)
                else -> {
                    hideCallLabels()
                    with(containerView.findViewById<TextView>(ViewIds.tvDeclinedCall)) {
                        visible()
                        text = context.getString(R.string.screen_media_call_declined, time)
                    }
                }
            }
        }

        with(containerView.findViewById<FrameLayout>(ViewIds.root)) {
            // Both branches assign a drawable, so a recycled view never keeps an earlier
            // highlight.
            foreground = if (needForeground) {
                ColorDrawable(ContextCompat.getColor(containerView.context, R.color.semitrans_light_blue))
            } else {
                ColorDrawable(ContextCompat.getColor(containerView.context, R.color.transparent))
            }
        }

        // adapterPosition is read when the click happens, not at bind time, so it reflects later
        // moves in the list.
        containerView.onClick { click(model, adapterPosition) }
        containerView.onLongClick { longClick(model, adapterPosition) }
    }

    /**
     * Hides the video labels too, though this holder only ever shows voice ones.
     */
    private fun hideCallLabels() {
        containerView.findViewById<TextView>(ViewIds.tvMissedCall).gone()
        containerView.findViewById<TextView>(ViewIds.tvMissedVideoCall).gone()
        containerView.findViewById<TextView>(ViewIds.tvIncomingCall).gone()
        containerView.findViewById<TextView>(ViewIds.tvIncomingVideoCall).gone()
        containerView.findViewById<TextView>(ViewIds.tvOutgoingCall).gone()
        containerView.findViewById<TextView>(ViewIds.tvOutgoingVideoCall).gone()
        containerView.findViewById<TextView>(ViewIds.tvDeclinedCall).gone()
        containerView.findViewById<TextView>(ViewIds.tvDeclinedVideoCall).gone()
    }

    private fun showOutgoingCall(time: String) {
        hideCallLabels()
        with(containerView.findViewById<TextView>(ViewIds.tvOutgoingCall)) {
            visible()
            text = context.getString(R.string.screen_media_call_outgoing, time)
        }
    }
}
