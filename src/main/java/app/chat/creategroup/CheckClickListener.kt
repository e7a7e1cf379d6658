package app.chat.creategroup

import android.view.View
import kotlinx.android.synthetic.main.item_contact.*
import app.ui.extensions.gone
import app.ui.extensions.isVisible
import app.ui.extensions.visible

class CheckClickListener(private val holder: ContactViewHolder) : (View) -> Unit {
    // Flips the check mark locally, then reports the adapter position. Nothing happens while the
    // holder has no adapter position.
    override fun invoke(v: View) {
        val position = holder.adapterPosition
        if (position < 0) return
        if (holder.ivCheck.isVisible())
            holder.ivCheck.gone()
        else
            holder.ivCheck.visible()
        holder.itemClickListener(position)
    }

}
