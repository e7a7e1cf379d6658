package app.blockedusers;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * BlockedUsersFragment.BlockedUsersFragmentFactory under the top-level name the settings rows use.
 */
public final class BlockedUsersFragmentFactory extends SupportAppScreen {
    @Override
    public Fragment getFragment() {
        return new BlockedUsersFragment.BlockedUsersFragmentFactory().getFragment();
    }
}
