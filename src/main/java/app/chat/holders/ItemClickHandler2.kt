/*
 * A view click handler that reports its message with the holder's adapter position, read at click
 * time, not when the handler was made.
 */
package app.chat.holders

import android.view.View
import app.chat.model.ChatMessage

class ItemClickHandler2(
    private val holder: UserVoiceMessageViewHolder,
    private val clickListener: (item: ChatMessage, position: Int) -> Unit,
    private val item: ChatMessage
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        clickListener(item, holder.adapterPosition)
    }
}
