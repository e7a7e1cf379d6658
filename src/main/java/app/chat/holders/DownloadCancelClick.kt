/*
 * Click handler for a video row's download icon: it reports the message and the row's position to
 * a callback, then shows a close icon and disables the icon.
 */
package app.chat.holders

import android.view.View
import android.widget.ImageView
import app.chat.model.ChatMessage
import com.evterex.R

class DownloadCancelClick(val model: UserVideoMessageViewHolder, val onCancel: (ChatMessage, Int) -> Unit, val viewHolder: ChatMessage) : (View) -> Unit {
    override fun invoke(it: View) {

        // The position is read from the holder when the click happens, not when this handler is
        // built.
        onCancel(viewHolder, model.adapterPosition)
        model.containerView.findViewById<ImageView>(R.id.ivDownloadingImage)
                .setImageResource(R.drawable.ic_close_white)
        // Clickability stays off until UserVideoMessageViewHolder.bind finds no local video and
        // turns it back on.
        model.containerView.findViewById<ImageView>(R.id.ivDownloadingImage).isClickable = false
    }

}
