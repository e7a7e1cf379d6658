/*
 * Binds one row of the contacts list, grouped by letter. The caller passes where the row sits in
 * its group. The first and last rows of a group get extra vertical margin, and only the first row
 * shows the letter header. Holders are reused across positions, so every branch sets or clears
 * what the other branches change.
 */
package app.chat.contacts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AvatarLoader
import app.chat.model.AbsContact
import com.evterex.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.vh_contact.*
import app.ui.extensions.dimenPixelSize
import app.ui.extensions.gone
import app.ui.extensions.setMargins
import app.ui.extensions.visible

/** ViewHolder that represents [AbsContact]s. */
class ContactViewHolder(
    override val containerView: View,
    val imageManager: AvatarLoader,
    val isFirstItem: Boolean,
    val isLastItem: Boolean,
    val audioCallClickListener: (id: Int) -> Unit,
    val videoCallClickListener: (id: Int) -> Unit,
    val itemClickListener: (id: Int) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    private val topBottomMargin = dimenPixelSize(R.dimen.vh_contact_top_bottom_margin)

    fun bind(model: AbsContact, isFirstInGroup: Boolean, isLastInGroup: Boolean) {
        // A contact alone in its group gets both margins. Middle rows are reset to zero so a
        // recycled holder does not keep margins from an earlier bind.
        if (isFirstInGroup && isLastInGroup) {
            root.setMargins(top = topBottomMargin, bottom = topBottomMargin)
        } else if (isFirstInGroup) {
            root.setMargins(top = topBottomMargin)
        } else if (isLastInGroup) {
            root.setMargins(bottom = topBottomMargin)
        } else {
            root.setMargins(top = 0, bottom = 0)
        }

        if (isFirstInGroup) {
            tvLetter.visible()
            // The header is the first element of model.id as text, capitalized, so an id starting
            // with "m" shows "M". An empty id throws here.
            tvLetter.text = model.id.first().toString().capitalize()
        } else {
            tvLetter.gone()
        }
    }

    private class ClickCallback private constructor(private val index: Int) : (Int) -> Unit {

        override fun invoke(id: Int) {
            when (index) {
                0 -> Unit
                1 -> Unit
                else -> throw NullPointerException()
            }
        }

        companion object {
            val ZERO = ClickCallback(0)
            val ONE = ClickCallback(1)
        }
    }
}
