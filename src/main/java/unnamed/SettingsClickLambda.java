/*
 * Click callbacks for the settings ProfileFragment, one for each kind from 0 to 7. Kinds 0, 1 and
 * 2 open the edit profile screen with focus set to name, bio or nothing. Kinds 5, 6 and 7 pass the
 * blocked users, account and about screens to the view model's navigation object. Kind 3 opens a
 * list dialog for last-seen visibility, and kind 4 shares an app link as text. Every kind throws
 * on a null clicked view, and a kind outside 0 to 7 throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evterex.R;

import app.account.profile.ProfileFragment;
import app.account.profile.UnitProvider;
import app.blockedusers.BlockedUsersFragmentFactory;
import app.presentation.profile.account.AccountFragment;
import app.presentation.signup.EditProfileScreen;
import app.presentation.signup.FocusTarget;
import app.ui.aboutapp.AboutAppFragment;
import app.util.ContextExtensions;

public final class SettingsClickLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    public SettingsClickLambda(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0 to 2 differ only in the FocusTarget given to EditProfileScreen: NAME, BIO or
            // NOTHING.
            case 0:
                if (((View) obj) != null) {
                    ((ProfileFragment) this.target).getViewModel().navigation.b(new EditProfileScreen(FocusTarget.NAME));
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            case 1:
                if (((View) obj) != null) {
                    ((ProfileFragment) this.target).getViewModel().navigation.b(new EditProfileScreen(FocusTarget.BIO));
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            case 2:
                if (((View) obj) != null) {
                    ((ProfileFragment) this.target).getViewModel().navigation.b(new EditProfileScreen(FocusTarget.NOTHING));
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            case 3:
                if (((View) obj) != null) {
                    ProfileFragment profileFragment = (ProfileFragment) this.target;
                    String string = profileFragment.getString(R.string.screen_settings_last_seen_status_visible);
                    // SwitchStateAction kind 1 goes with the visible label and kind 0 with the
                    // invisible label. Each option is a pair of label and action passed to
                    // showListDialog, and the cancel row uses UnitProvider.instance.
                    SwitchStateAction switchStateAction = new SwitchStateAction(1, profileFragment);
                    kotlin.Pair visibleOption = new kotlin.Pair<>(string, switchStateAction);
                    String string2 = profileFragment.getString(R.string.screen_settings_last_seen_status_invisible);
                    SwitchStateAction switchStateAction2 = new SwitchStateAction(0, profileFragment);
                    kotlin.Pair invisibleOption = new kotlin.Pair<>(string2, switchStateAction2);
                    String string3 = profileFragment.getString(R.string.text_cancel);
                    UnitProvider unitProvider = UnitProvider.instance;
                    kotlin.Pair cancelOption = new kotlin.Pair<>(string3, unitProvider);
                    Context context = profileFragment.getContext();
                    // getContext is null while the fragment is not attached; then no dialog is
                    // shown and the click has no effect.
                    if (context != null) {
                        String string4 = profileFragment.getString(R.string.screen_settings_last_seen_status);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) string4, "getString(R.string.scree\u2026ettings_last_seen_status)");
                        // The order of the list sets the order of the rows: visible, invisible,
                        // cancel.
                        ContextExtensions.showListDialog(context, string4, (java.util.List) kotlin.collections.CollectionsKt.listOf(visibleOption, invisibleOption, cancelOption));
                    }
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            case 4:
                if (((View) obj) != null) {
                    Fragment fragment = (ProfileFragment) this.target;
                    String string5 = fragment.getString(R.string.screen_settings_share_app_dialog_header);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) string5, "getString(R.string.scree\u2026_share_app_dialog_header)");
                    // The share text is the share_app_text string with the app_link string
                    // inserted as its format argument, and it is passed to shareText together with
                    // the header string.
                    ContextExtensions.shareText(fragment, string5, fragment.getString(R.string.screen_settings_share_app_text, fragment.getString(R.string.app_link)));
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            case 5:
                if (((View) obj) != null) {
                    ((ProfileFragment) this.target).getViewModel().navigation.b(new BlockedUsersFragmentFactory());
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            case 6:
                if (((View) obj) != null) {
                    ((ProfileFragment) this.target).getViewModel().navigation.b(new AccountFragment.Screen());
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            case 7:
                if (((View) obj) != null) {
                    ((ProfileFragment) this.target).getViewModel().navigation.b(new AboutAppFragment.Screen());
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            default:
                // Any kind other than 0 to 7 reaches this point and throws a NullPointerException.
                throw null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
