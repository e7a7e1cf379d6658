/*
 * Passes a row click to the holder's listener with the bound recipient and its current adapter
 * position.
 */
package app.chat.recipient.list

import android.view.View
import app.chat.model.RecipientUIModel

class ItemClickHandler(
        private val viewHolder: RecipientViewHolder,
        private val recipient: RecipientUIModel)
    : (View) -> Unit {

    override fun invoke(v: View) {
        viewHolder.itemClickListener(recipient, viewHolder.adapterPosition)
    }
}
