package app.presentation.signup;

/**
 * The edit-profile focus targets under the top-level name the settings rows (unnamed.SettingsClickLambda) use.
 */
public final class FocusTarget {
    public static final EditProfileFragment.FocusTarget NOTHING = EditProfileFragment.FocusTarget.NOTHING;
    public static final EditProfileFragment.FocusTarget USERNAME = EditProfileFragment.FocusTarget.USERNAME;
    public static final EditProfileFragment.FocusTarget NAME = EditProfileFragment.FocusTarget.NAME;
    public static final EditProfileFragment.FocusTarget BIO = EditProfileFragment.FocusTarget.BIO;

    private FocusTarget() {
    }
}
