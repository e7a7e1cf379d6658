package app.chat.create

import android.view.View

class ContactItemClick(val item: ContactViewHolder) : (View) -> Unit {
    override fun invoke(it: View) {
        // The position is read at click time, so it follows moves made after binding; a row with
        // no position does nothing.
        val position = item.adapterPosition
        if (position < 0) return
        item.itemClickListener(position)
    }
}
