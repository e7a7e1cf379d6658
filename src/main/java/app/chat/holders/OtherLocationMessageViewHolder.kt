/*
 * Binds a location message from another user. It shows a map image loaded by Glide from the
 * message's coordinates, the time, the author name in a per-user colour, selection and forwarded
 * marks, and click handlers.
 */
package app.chat.holders

import app.ui.util.AvatarColors
import android.view.View
import app.chat.model.ChatMessage
import app.message.options.LocationMessageOptions
import app.ui.util.DateFormatter
import app.ui.util.MapUrlBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evterex.R
import kotlinx.android.synthetic.main.vh_attachment_location_other.*
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.setTime
import app.ui.extensions.visible

class OtherLocationMessageViewHolder(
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
        // Only location options carry coordinates for the map URL.
        if (options is LocationMessageOptions) {
            Glide.with(containerView.context)
                .load(MapUrlBuilder.buildUrl(options.lat, options.lon))
                .apply(RequestOptions().placeholder(R.drawable.placeholder))
                .into(ivPhoto)
        } else {
            // Clears any earlier Glide request on this recycled view so a late map from another
            // message cannot land here.
            Glide.with(containerView.context).clear(ivPhoto)
            ivPhoto.setImageResource(R.drawable.placeholder)
        }
        tvTime.setTime(model.time, DateFormatter)
        if (!showName) {
            tvName.visible()
            // The colour is derived from the author id, so one author gets the same colour on
            // every message.
            tvName.setTextColor(AvatarColors.colorForUser(model.authorId))
            tvName.text = model.authorDisplayName
        }

        // These marks are set on every bind, so a recycled row loses marks left by its previous
        // message.
        selection.visible(isSelected)
        tvForwarded.visible(model.isForwarded)
        // adapterPosition is read when the tap happens, so the reported position reflects changes
        // made after binding.
        containerView.onClick {
            click(model, adapterPosition)
        }
        containerView.onLongClick {
            longClick(model, adapterPosition)
        }
    }
}
