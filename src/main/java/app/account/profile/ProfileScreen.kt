/*
 * Profile tab container that hosts a ProfileFragment built by its factory under Tab.PROFILE, and
 * supplies an empty-state configuration that shows both the icon and the action.
 */
package app.account.profile

import presentation.emptystate.EmptyStateOptions
import tab.BaseTabFragment
import tab.Tab

class ProfileScreen : BaseTabFragment(ProfileFragment.ProfileFragmentFactory(), Tab.PROFILE) {
    private val screenState = EmptyStateOptions(showsIcon = true, showsAction = true)

    override fun getTabConfig() = screenState

    override fun onContainerDestroyed() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
