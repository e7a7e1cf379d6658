/*
 * Actions for contact access on the group-chat creation screen, and id picks the action. Id 0
 * reloads contacts. Id 1 checks the contact permissions, then either reports them granted or asks
 * the system for them with request code 12. Both cast request to CreateGroupChatFragment.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

import app.chat.creategroup.CreateGroupChatFragment;
import app.chat.creategroup.PermissionsHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import permissions.dispatcher.PermissionUtils;

public final class ContactsPermissionAction extends Lambda implements Function0 {
    public final /* synthetic */ int id;
    /**
     * The fragment both actions work on; for id 1 a null value fails the receiver check.
     */
    public final /* synthetic */ Object request;

    public ContactsPermissionAction(int id, Object request) {
        super(0);
        this.id = id;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        if (id == 0) {
            CreateGroupChatFragment.reloadContacts((CreateGroupChatFragment) this.request);
            return unit;
        } else if (id != 1) {
            throw null;
        } else {
            CreateGroupChatFragment createGroupChatFragment = (CreateGroupChatFragment) this.request;
            if (createGroupChatFragment != null) {
                androidx.fragment.app.FragmentActivity requireActivity = createGroupChatFragment.requireActivity();
                String[] permissions = PermissionsHolder.contactPermissions;
                // hasSelfPermissions gets a copy of the permissions array; when all of them are
                // held, the granted callback runs at once without a system prompt.
                if (PermissionUtils.hasSelfPermissions((Context) requireActivity, Arrays.copyOf(permissions, permissions.length))) {
                    createGroupChatFragment.onContactsPermissionGranted();
                } else {
                    // The result of this request arrives in the fragment's permission-result
                    // callback under code 12, which must match there.
                    createGroupChatFragment.requestPermissions(PermissionsHolder.contactPermissions, 12);
                }
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "$this$requestContactsWithPermissionCheck");
            throw null;
        }
    }
}
