package app.ui.extensions

import android.graphics.Color
import android.widget.ImageView
import app.data.model.DeliveredStatus
import app.data.model.PendingStatus
import app.data.model.ReadStatus
import app.data.model.SentStatus
import com.evterex.R

/**
 * Shows a message's delivery [status] (app.data.model.EntityType codes) in [view]: pending, sent,
 * delivered or read. Over a photo or video ([onMedia]) the icon is tinted white so it stays
 * readable; an unknown code hides the icon.
 */
fun setMessageStatus(status: Int?, view: ImageView, onMedia: Boolean = false) {
    val icon = when (status) {
        PendingStatus.code -> R.drawable.ic_pending
        SentStatus.code -> R.drawable.ic_sent
        DeliveredStatus.code -> R.drawable.ic_delivered
        ReadStatus.code -> R.drawable.ic_read
        else -> 0
    }
    view.visible(icon != 0)
    if (icon == 0) return
    view.setImageResource(icon)
    if (onMedia) view.setColorFilter(Color.WHITE) else view.clearColorFilter()
}
