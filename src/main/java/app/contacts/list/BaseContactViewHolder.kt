package app.contacts.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AvatarLoader
import app.chat.model.AbsContact
import app.ui.extensions.dimenPixelSize
import app.ui.extensions.gone
import app.ui.extensions.setMargins
import app.ui.extensions.visible
import com.evterex.R
import kotlinx.android.extensions.LayoutContainer

/**
 * A contact row of the pickers. withCheck shows the check mark (R.id.ivCheck) when the row is
 * bound; withClickIndicator gives the row a ripple background. The click and long-click callbacks
 * say what a tap and a long press do: NONE nothing, SELECT report the row position to
 * itemClickListener.
 */
open class BaseContactViewHolder(
    override val containerView: View,
    val imageManager: AvatarLoader,
    private val withCheck: Boolean,
    private val withClickIndicator: Boolean,
    private val longClickCallback: ClickCallback,
    private val itemClickCallback: ClickCallback,
    val itemClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    enum class ClickCallback { NONE, SELECT }

    private val topBottomMargin = dimenPixelSize(R.dimen.vh_contact_top_bottom_margin)

    /** The view whose clicks select the contact: the whole row. */
    val checkClickListener: View
        get() = containerView

    /**
     * A letter group's first row gets the top margin, its last row the bottom margin, and a
     * one-row group both. The check mark is reset and the callbacks are attached again, since a
     * recycled holder shows another contact.
     */
    fun bind(model: AbsContact, isFirstInGroup: Boolean, isLastInGroup: Boolean) {
        when {
            isFirstInGroup && isLastInGroup -> containerView.setMargins(top = topBottomMargin, bottom = topBottomMargin)
            isFirstInGroup -> containerView.setMargins(top = topBottomMargin, bottom = 0)
            isLastInGroup -> containerView.setMargins(top = 0, bottom = topBottomMargin)
            else -> containerView.setMargins(top = 0, bottom = 0)
        }
        containerView.findViewById<View>(R.id.ivCheck)?.let { if (withCheck) it.visible() else it.gone() }
        if (withClickIndicator) {
            containerView.setBackgroundResource(R.drawable.bg_rectangle_ripple)
        }
        if (itemClickCallback == ClickCallback.SELECT) {
            containerView.setOnClickListener { if (adapterPosition >= 0) itemClickListener(adapterPosition) }
        } else {
            containerView.setOnClickListener(null)
        }
        if (longClickCallback == ClickCallback.SELECT) {
            containerView.setOnLongClickListener {
                if (adapterPosition >= 0) itemClickListener(adapterPosition)
                true
            }
        } else {
            containerView.setOnLongClickListener(null)
        }
    }
}
