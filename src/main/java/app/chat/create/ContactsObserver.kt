/*
 * Maps each emitted user list to UI models, hands it to the fragment's adapter and scrolls the
 * contact list back to the top. An empty list with the empty-state view hidden first binds the
 * empty state; a non-empty list hides that view.
 */
package app.chat.create

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.chat.model.toUserUiModel
import app.domain.entity.UserDomainEntity
import com.evterex.R
import com.evterex.presentation.view.fastscroll.FastScrollRecyclerView
import app.ui.extensions.gone

class ContactsObserver<T>(val view: CreateChatFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val items = (t as List<UserDomainEntity>).map { it.toUserUiModel() }
        // Every branch calls requireView, so changes must only arrive while the fragment has a
        // view.
        if (items.isEmpty() && !view.requireView().findViewById<View>(R.id.viewEmptyState).isVisible) {
            view.emptyListStateHolder.bindState()
            view.adapter.setItems(items)
            view.requireView().findViewById<FastScrollRecyclerView>(R.id.rvContacts).scrollToPosition(0)
        } else {
            if (items.isNotEmpty()) {
                view.requireView().findViewById<View>(R.id.viewEmptyState).gone()
            }
            view.adapter.setItems(items)
            view.requireView().findViewById<FastScrollRecyclerView>(R.id.rvContacts).scrollToPosition(0)
        }
    }
}
