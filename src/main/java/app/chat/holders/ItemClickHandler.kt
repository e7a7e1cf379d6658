/*
 * View click handler that reports its captured message and position to the holder's
 * itemClickListener.
 */
package app.chat.holders

import android.view.View
import app.chat.model.ChatMessage

class ItemClickHandler(val adapter: ContainerViewHolder, val model: ChatMessage, val position: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.itemClickListener(model, position)
    }
}
