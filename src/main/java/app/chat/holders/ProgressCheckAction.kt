/*
 * A click action that ignores taps while either circular progress bar is visible. Otherwise it
 * passes the message and the position captured at creation to the holder's click listener.
 */
package app.chat.holders

import android.view.View
import app.chat.model.ChatMessage
import kotlinx.android.synthetic.main.vh_attachment_photo_other.*
import app.ui.extensions.isVisible

class ProgressCheckAction(
    private val holder: ReplyAvatarHolder,
    private val item: ChatMessage,
    private val position: Int
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if (holder.pbDownloadingCircular.isVisible()) {
            return
        }
        if (holder.pbCircular.isVisible()) {
            return
        }

        holder.itemClickListener(item, position)
    }
}
