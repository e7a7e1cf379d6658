/*
 * Zero-argument callback whose kind picks one of two actions on the AddMembersFragment held by a
 * PermissionHost target, returning Unit either way. Kind 0 passes the fragment to
 * AddMembersFragment.dispatchAction. Kind 1 checks the contacts permissions: when all are already
 * granted it calls onContactsPermissionGranted at once, otherwise it asks Android for them and
 * returns without running the contacts step.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.chat.details.AddMembersFragment;
import app.chat.details.ContactPermissions;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import permissions.dispatcher.PermissionUtils;

public final class AddMembersContactsAction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            AddMembersFragment addMembersFragment = ((PermissionHost) this.target).this$0;
            // A null fragment fails Kotlin's receiver null check before any permission work.
            if (addMembersFragment != null) {
                FragmentActivity requireActivity = addMembersFragment.requireActivity();
                String[] permissions = ContactPermissions.permissions;
                if (PermissionUtils.hasSelfPermissions((Context) requireActivity, Arrays.copyOf(permissions, permissions.length))) {
                    addMembersFragment.onContactsPermissionGranted();
                    return Unit.INSTANCE;
                }
                // Android reports the user's answer to the fragment's onRequestPermissionsResult
                // with request code 0.
                addMembersFragment.requestPermissions(ContactPermissions.permissions, 0);
                return Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"$this$requestContactsWithPermissionCheck");
            throw null;
        }
        AddMembersFragment.dispatchAction(((PermissionHost) this.target).this$0);
        return Unit.INSTANCE;
    }

    public AddMembersContactsAction(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }
}
