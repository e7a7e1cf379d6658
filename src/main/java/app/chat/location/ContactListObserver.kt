/*
 * Observes a contact list, converts each domain entity to a UI model and hands the result to the
 * owning fragment's adapter, toggling the empty-state view on the way.
 */
package app.chat.location

import android.view.View
import androidx.lifecycle.Observer
import app.chat.model.toContactUiModel
import app.domain.entity.ContactDomainEntity
import com.evterex.R
import app.ui.extensions.gone
import app.ui.extensions.isVisible

class ContactListObserver<T : Any>(
    private val owner: ShareContactFragment
) : Observer<T> {

    override fun onChanged(list: T?) {
        // Emitted values must be non-null lists of ContactDomainEntity, since this unchecked cast
        // throws otherwise.
        val items = (list as List<ContactDomainEntity>)
            .map { it.toContactUiModel() }
        // An empty list binds the empty state only while that view is hidden; if it is already
        // visible, the code falls through to a plain submit.
        if (items.isEmpty() && !owner.requireView().findViewById<View>(R.id.viewEmptyState).isVisible()) {
            owner.emptyListStateHolder.bindState()
            owner.contactsAdapter.submitList(items)
            return
        }
        if (items.isNotEmpty()) {
            owner.requireView().findViewById<View>(R.id.viewEmptyState).gone()
        }
        owner.contactsAdapter.submitList(items)
    }

}
