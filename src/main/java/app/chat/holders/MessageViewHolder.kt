package app.chat.holders

import android.view.View
import app.chat.model.ChatMessage
import app.message.options.LocationMessageOptions
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.setFormattedTime
import app.ui.extensions.setGoneOrVisible
import app.ui.extensions.visible
import app.ui.util.ColorResolver
import app.ui.util.DateFormatter
import app.ui.util.MapUrlBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evterex.R
import kotlinx.android.synthetic.main.item_message_location.*

class MessageViewHolder(
    containerView: View,
    private val showName: Boolean
) : MessageListAdapter.MessageViewHolder(containerView) {
    override fun bind(
        model: ChatMessage,
        isSelected: Boolean,
        token: String?,
        click: (item: ChatMessage, position: Int) -> Unit,
        longClick: (item: ChatMessage, position: Int) -> Unit
    ) {
        val options = model.options
        // Only location messages load a map image; other messages get the placeholder, which also
        // replaces a recycled holder's old image.
        if (options is LocationMessageOptions) {
            Glide.with(containerView.context)
                .load(MapUrlBuilder.buildUrl(options.latitude, options.longitude))
                .apply(RequestOptions().placeholder(R.drawable.placeholder))
                .into(ivPhoto)
        } else {
            ivPhoto.setImageResource(R.drawable.placeholder)
        }
        tvTime.setFormattedTime(model.time, DateFormatter)
        if (!showName) {
            tvName.visible()
            tvName.setTextColor(ColorResolver.colorFor(model.authorId))
            tvName.text = model.authorDisplayName
        }

        // Both views are set on every bind, because a recycled holder keeps the previous message's
        // state.
        selection.setGoneOrVisible(isSelected)
        tvForwarded.setGoneOrVisible(model.isForwarded)
        // adapterPosition is read when the click happens, not at bind time, so it stays current
        // after items move.
        containerView.onClick {
            click(model, adapterPosition)
        }
        containerView.onLongClick {
            longClick(model, adapterPosition)
        }
    }
}
