/*
 * Handles clicks on another user's profile screen as a one-argument Kotlin function, and id picks
 * the action. Ids 0 and 1 start a media call to the held user, passing false for 0 and true for 1.
 * Id 2 opens a confirmation dialog to block or unblock that user. Each branch needs a non-null
 * View and returns Unit, and fragment and user are cast to OtherProfileFragment and UserUIModel on
 * each call.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.chat.model.UserUIModel;
import app.profile.other.BlockUserAction;
import app.profile.other.OtherProfileFragment;
import app.profile.other.UnblockUserAction;

import com.evterex.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util.ContextExtensions;

public final class BlockUserClickHandler extends Lambda implements Function1 {
    /**
     * Branch selector: 0, 1 or 2; other values throw a NullPointerException through throw null.
     */
    public final /* synthetic */ int id;
    public final /* synthetic */ Object fragment;
    public final /* synthetic */ Object user;

    public BlockUserClickHandler(int id, Object fragment, Object user) {
        super(1);
        this.id = id;
        this.fragment = fragment;
        this.user = user;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        if (id == 0) {
            View view = (View) obj;
            if (view != null) {
                ((OtherProfileFragment) this.fragment).getViewModel().startMediaCall((UserUIModel) this.user, false);
                return unit;
            }
            // Reached only for a null view; the Intrinsics check for the parameter named it then
            // throws.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 1) {
            View view2 = (View) obj;
            if (view2 != null) {
                ((OtherProfileFragment) this.fragment).getViewModel().startMediaCall((UserUIModel) this.user, true);
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 2) {
            View view3 = (View) obj;
            if (view3 != null) {
                OtherProfileFragment otherProfileFragment = (OtherProfileFragment) this.fragment;
                String userId = ((UserUIModel) this.user).getId();
                // The current blocked state decides the button text, the action and the dialog
                // text; if isUserBlocked holds null, no dialog is shown and Unit is still
                // returned.
                Boolean blocked = otherProfileFragment.getViewModel().isUserBlocked().getValue();
                if (blocked != null) {
                    Intrinsics.checkExpressionValueIsNotNull(blocked, "blocked");
                    // When the user is already blocked, the confirm button offers unblock with
                    // UnblockUserAction; otherwise it offers block with BlockUserAction, both
                    // bound to the same user id.
                    Pair confirmAction = blocked.booleanValue()
                            ? new Pair(otherProfileFragment.getString(R.string.screen_other_profile_unblock_user_action),
                            new UnblockUserAction(otherProfileFragment, userId))
                            : new Pair(otherProfileFragment.getString(R.string.screen_other_profile_block_user_action),
                            new BlockUserAction(otherProfileFragment, userId));
                    // The cancel button carries a null action.
                    Pair cancelAction = new Pair(otherProfileFragment.getString(R.string.text_cancel), null);
                    Context context = otherProfileFragment.getContext();
                    // With no attached context (getContext returns null), the dialog is skipped
                    // without error.
                    if (context != null) {
                        // Header and body follow the same blocked flag as the confirm button, so
                        // the dialog text always matches the action it offers.
                        ContextExtensions.showAlertDialog(context, blocked.booleanValue()
                                ? otherProfileFragment.getString(R.string.screen_other_profile_unblock_user_dialog_header)
                                : otherProfileFragment.getString(R.string.screen_other_profile_block_user_dialog_header), blocked.booleanValue()
                                ? otherProfileFragment.getString(R.string.screen_other_profile_unblock_user_dialog_body)
                                : otherProfileFragment.getString(R.string.screen_other_profile_block_user_dialog_body), true, confirmAction, cancelAction);
                    }
                }
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            throw null;
        }
    }
}
