package app.chat.details

import androidx.lifecycle.Observer
import app.chat.admin.AdminViewHolder
import app.domain.entity.ChatEntity
import app.ui.extensions.gone

class RemoveButtonObserver(private val fragment: GroupChatDetailsFragment,
                           private val holder: AdminViewHolder) : Observer<ChatEntity> {

    /**
     * A null chat changes nothing. The creator's row gets admin state; other rows lose the
     * remove button.
     */
    override fun onChanged(t: ChatEntity?) {
        t?.let {
            if (fragment.viewModel.isCreator(holder.model.id)) {
                holder.bindAdminState()
            } else {
                holder.btnRemove.gone()
            }
        }
    }
}
