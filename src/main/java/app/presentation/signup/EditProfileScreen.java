/*
 * Lets callers create the edit-profile screen through a top-level class. The constructor builds
 * the nested EditProfileFragment.EditProfileScreen with the focus target, and getFragment passes
 * that screen's fragment on unchanged.
 */
package app.presentation.signup;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * EditProfileFragment.EditProfileScreen under the top-level name the settings rows use.
 */
public final class EditProfileScreen extends SupportAppScreen {
    private final EditProfileFragment.EditProfileScreen screen;

    public EditProfileScreen(EditProfileFragment.FocusTarget focusAt) {
        screen = new EditProfileFragment.EditProfileScreen(focusAt);
    }

    @Override
    public Fragment getFragment() {
        return screen.getFragment();
    }
}
