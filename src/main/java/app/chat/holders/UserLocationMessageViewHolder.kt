/*
 * Binds a location message the user sent. Glide loads a map image built by MapUrlBuilder from the
 * message's latitude and longitude, with a placeholder shown until it arrives. The time, selection
 * highlight, delivery status and forwarded label are also set, and taps and long presses go to the
 * adapter's callbacks with the position at the moment of the event.
 */
package app.chat.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.model.ChatMessage
import app.message.options.LocationMessageOptions
import app.sync.ViewIds
import app.ui.extensions.setMessageStatus
import app.ui.util.DateFormatter
import app.ui.util.MapUrlBuilder
import com.evterex.R
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.setTime
import app.ui.extensions.visible
import app.chat.holders.MessageListAdapter.MessageViewHolder

class UserLocationMessageViewHolder(containerView: View) : MessageViewHolder(containerView) {

    override fun bind(model: ChatMessage, isSelected: Boolean, tag: String?,
                      click: (ChatMessage, Int) -> Unit,
                      longClick: (ChatMessage, Int) -> Unit) {
        val ivPhoto = containerView.findViewById<ImageView>(ViewIds.ivPhoto)
        val options = model.options as? LocationMessageOptions
        if (options != null) {
            com.bumptech.glide.Glide.with(containerView.context)
                    .load(MapUrlBuilder.buildUrl(options.lat, options.lon))
                    .apply(com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.placeholder))
                    .into(ivPhoto)
        } else {
            // Clearing the image view's Glide request before setting the placeholder keeps a load
            // started for a previously bound message from replacing it later.
            com.bumptech.glide.Glide.with(containerView.context).clear(ivPhoto)
            ivPhoto.setImageResource(R.drawable.placeholder)
        }
        containerView.findViewById<TextView>(ViewIds.tvTime).setTime(model.time, DateFormatter)
        containerView.findViewById<View>(ViewIds.selection).visible(isSelected)
        // Unlike the file row, this passes true as the third argument to setMessageStatus.
        setMessageStatus(model.status, containerView.findViewById<ImageView>(ViewIds.ivStatus), true)
        containerView.findViewById<TextView>(ViewIds.tvForwarded).visible(model.isForwarded)
        containerView.onClick { click(model, adapterPosition) }
        containerView.onLongClick { longClick(model, adapterPosition) }
    }
}
