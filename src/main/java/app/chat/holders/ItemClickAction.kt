/*
 * Adapts a message click callback into a view click listener, reading the holder's adapter
 * position at click time.
 */
package app.chat.holders

import android.view.View
import app.chat.model.ChatMessage

class ItemClickAction(
    private val holder: OtherVoiceMessageViewHolder,
    private val clickAction: (message: ChatMessage, position: Int) -> Unit,
    private val model: ChatMessage
) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clickAction(model, holder.adapterPosition)
    }
}
