package app.chat.creategroup

import android.view.View
import app.util.disappear
import app.util.isVisible
import app.util.show
import kotlinx.android.synthetic.main.item_contact.*

class CheckClickListener(private val holder: ContactViewHolder) : (View) -> Unit {
    // Flips the check mark locally, then reports the adapter position. That position is passed on
    // unchecked, even if the holder is no longer bound.
    override fun invoke(v: View) {
        if (holder.ivCheck.isVisible())
            holder.ivCheck.disappear()
        else
            holder.ivCheck.show()
        holder.itemClickListener(holder.adapterPosition)
    }

}
