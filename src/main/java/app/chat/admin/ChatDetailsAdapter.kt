/*
 * Shows a group's chosen members in a RecyclerView list, with an optional header row first and an
 * optional footer row last. Header and footer holders come from the caller's factory lambdas and
 * are not bound here. Member rows are bound from items, with the header offset taken off the
 * adapter position, and a tap hands the row's model to itemClickListener. setItems replaces the
 * whole list and redraws every row.
 */
package app.chat.admin

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AvatarLoader
import app.chat.model.UserUIModel
import app.ui.util.AvatarFactory
import com.evterex.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.vh_contact_create_group_chat_details.*
import app.ui.extensions.gone
import app.ui.extensions.inflate
import app.ui.extensions.onClick

class ChatDetailsAdapter(
        private val imageManager: AvatarLoader,
        private val itemClickListener: (UserUIModel) -> Unit,
        private val itemBinder: (ContactViewHolder) -> Unit,
        private val headerInitializer: (ViewGroup) -> ContainerViewHolder,
        private val footerInitializer: (ViewGroup) -> ContainerViewHolder) : RecyclerView.Adapter<ChatDetailsAdapter.ContainerViewHolder>() {

    val items = mutableListOf<UserUIModel>()
    var showHeader = false
    var showFooter = false
    // When true (the user is not the group admin), member rows never show the remove button.
    var isReadOnly = false

    override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == ViewType.CONTENT) {
            val h = holder as ContactViewHolder
            // With the header shown, adapter position 3 maps to items[2]; footer rows never get
            // here because getItemViewType gives them FOOTER.
            val itemPosition = if (showHeader) position - 1 else position
            val model = this.items[itemPosition]
            h.model = model
            val avatar = model.avatar
            // A stored avatar is loaded from its small path; otherwise a drawable is generated
            // from the name (userName when name is null) on the accent colour.
            if (avatar != null) {
                h.imageManager.loadUserAvatar(h.ivPhoto, avatar.smallPath, model.name ?: model.userName, model.id)
            } else {
                val name = model.name ?: model.userName
                val iconView = h.ivPhoto
                val avatar = AvatarFactory.createAvatar(name, ContextCompat.getColor(iconView.context, R.color.colorAccent))
                h.ivPhoto.setImageDrawable(avatar)
            }
            h.tvName.text = model.displayName
            h.tvStatus.text = model.status
            // The remove button is hidden first so that itemBinder may show it; the isReadOnly
            // check after the binder hides it again, so read-only wins whatever the binder did.
            h.btnRemove.gone()
            itemBinder(h)
            if (isReadOnly) h.btnRemove.gone()
        }
    }

    fun setItems(itemList: List<UserUIModel>) {
        this.items.clear()
        this.items.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Example: two items with header and footer give itemCount 4, so position 0 is HEADER, 1
        // and 2 are CONTENT and 3 is FOOTER; with no items and only the footer, position 0 is
        // FOOTER.
        return when {
            showHeader && position == 0 -> ViewType.HEADER
            showFooter && position == itemCount - 1 -> ViewType.FOOTER
            else -> ViewType.CONTENT
        }
    }

    override fun getItemCount() = items.size + (if (showHeader) 1 else 0) + (if (showFooter) 1 else 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContainerViewHolder {
        return when (viewType) {
            ViewType.HEADER -> headerInitializer(parent)
            ViewType.FOOTER -> footerInitializer(parent)
            else -> {
                // Every view type other than header and footer gets a member row, and its click
                // listener is set once here rather than on each bind.
                val holder = ContactViewHolder(parent.inflate(R.layout.vh_contact_create_group_chat_details), imageManager)
                holder.root.onClick {
                    // adapterPosition is read at click time, so the index follows the row's
                    // current position, with the same header offset as in binding; a row with no
                    // position does nothing.
                    val position = if (showHeader) holder.adapterPosition - 1 else holder.adapterPosition
                    if (position in items.indices) itemClickListener.invoke(items[position])
                }

                holder
            }
        }
    }

    open class ContainerViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    object ViewType {
        const val CONTENT = 0
        const val HEADER = 1
        const val FOOTER = 2
    }
}
