/*
 * Holds a contact row's views, avatar loader and a callback that takes the row's adapter position,
 * plus the group-edge margin.
 */
package app.chat.create

import app.account.session.AvatarLoader
import app.ui.extensions.dimenPixelSize as dimen
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evterex.R
import kotlinx.android.extensions.LayoutContainer

open class ContactViewHolder(
    override val containerView: View,
    val imageManager: AvatarLoader,
    val itemClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    /**
     * Resolved once when the holder is constructed; the adapter applies it only at the first and
     * last rows of a letter group.
     */
    val topBottomMargin = dimen(R.dimen.vh_contact_top_bottom_margin)
}
