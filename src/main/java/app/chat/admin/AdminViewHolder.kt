package app.chat.admin

import android.view.View
import app.account.session.AvatarLoader
import app.chat.model.UserUIModel
import com.evterex.R
import kotlinx.android.synthetic.main.vh_contact_create_group_chat_details.*
import app.ui.extensions.gone
import app.ui.extensions.visible

/** The member row holder of ChatDetailsAdapter, by the name the adapter itself uses. */
typealias ContactViewHolder = AdminViewHolder

/**
 * A group member row (vh_contact_create_group_chat_details): avatar, name, status and a remove
 * button. model is set by ChatDetailsAdapter before the item binder runs.
 */
class AdminViewHolder(
    containerView: View,
    val imageManager: AvatarLoader
) : ChatDetailsAdapter.ContainerViewHolder(containerView) {

    lateinit var model: UserUIModel

    fun hideRemoveButton() {
        btnRemove.gone()
    }

    /** The admin's own row: the button place shows a disabled "Admin" label instead of "Remove". */
    fun bindAdminState() {
        btnRemove.text = containerView.context.getString(R.string.screen_chat_details_admin)
        btnRemove.isEnabled = false
        btnRemove.setOnClickListener(null)
        btnRemove.visible()
    }
}
