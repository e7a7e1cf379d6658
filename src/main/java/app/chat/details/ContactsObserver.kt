/*
 * Turns each emitted user list into adapter items and chooses the state view. Deleted users and
 * users not in contacts are dropped. An empty result shows the empty-contacts state unless another
 * state is already visible, and the adapter is cleared either way. Any non-empty result hides the
 * state view.
 */
package app.chat.details

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.chat.model.toUserUiModel
import app.domain.entity.UserDomainEntity
import kotlinx.android.synthetic.main.fragment_group_chat_add_members.*
import app.ui.extensions.gone

class ContactsObserver(private val fragment: AddMembersFragment) : Observer<List<UserDomainEntity>> {
    override fun onChanged(data: List<UserDomainEntity>) {
        val users = data.filter { !it.deleted && it.isInContacts }
        val data = users.map { it.toUserUiModel() }
        if (data.isEmpty() && !fragment.viewEmptyState.isVisible) {
            fragment.emptyListStateHolder.bindState()
            fragment.contactsAdapter.setItems(data)
        } else {
            if (data.isNotEmpty()) {
                fragment.viewEmptyState.gone()
            }
            fragment.contactsAdapter.setItems(data)
        }
    }
}
