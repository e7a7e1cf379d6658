/*
 * Hosts the contacts tab, built from ContactsTabsFragment's factory with an empty-state setup that
 * shows an icon and an action. It switches the activity's soft input mode to 48 when the view is
 * created and when the tab is shown, and to 32 while the tab is hidden.
 */
package app.contacts2

import android.os.Bundle
import android.view.View
import presentation.emptystate.EmptyStateOptions
import tab.BaseTabFragment
import tab.Tab
import app.util.setSoftInputMode

class ContactsScreenFragment : BaseTabFragment(ContactsTabsFragment.ContactsTabsFactory(), Tab.CONTACTS) {

    private val screenConfig = EmptyStateOptions(showsIcon = true, showsAction = true)

    override fun unbindViews() {

    }

    override fun getTabConfig(): EmptyStateOptions = screenConfig

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged runs only when visibility changes, not on first creation, so
        // onViewCreated also has to set 48.
        val flags = if (hidden) 32 else 48
        activity?.let { it.setSoftInputMode(flags) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { it.setSoftInputMode(48) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
