package app.chat.location

import android.view.View
import androidx.lifecycle.Observer
import app.chat.model.toContactUiModel
import app.domain.entity.ContactDomainEntity
import app.ui.util.hide
import app.ui.util.isVisible
import com.evterex.R

class ContactListObserver<T : Any>(
    private val owner: ShareContactFragment
) : Observer<T> {

    override fun onChanged(list: T?) {
        // Assumes T is List<ContactDomainEntity>; any other type, or a null value, fails this
        // cast.
        val items = (list as List<ContactDomainEntity>)
            .map { it.toContactUiModel() }
        // The empty state is bound only if it is not already showing; the list is submitted in
        // every case.
        if (items.isEmpty() && !owner.requireView().findViewById<View>(R.id.viewEmptyState).isVisible) {
            owner.emptyListStateHolder.bindState()
            owner.contactsAdapter.submitList(items)
            return
        }
        if (items.isNotEmpty()) {
            owner.requireView().findViewById<View>(R.id.viewEmptyState).hide()
        }
        owner.contactsAdapter.submitList(items)
    }

}
