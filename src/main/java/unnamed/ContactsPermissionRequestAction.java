/*
 * Actions for contact access on the share-contact screen, and id picks the action. Id 0 refreshes
 * contacts. Id 1 checks the contact permissions, then either reports them granted or asks the
 * system for them with request code 23. Both cast request to ShareContactFragment.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

import app.chat.location.ContactPermissions;
import app.chat.location.ShareContactFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import permissions.dispatcher.PermissionUtils;

public final class ContactsPermissionRequestAction extends Lambda implements Function0 {
    public final /* synthetic */ int id;
    /**
     * The fragment both actions work on; for id 1 a null value fails the receiver check.
     */
    public final /* synthetic */ Object request;

    public ContactsPermissionRequestAction(int id, Object request) {
        super(0);
        this.id = id;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        if (id == 0) {
            ShareContactFragment.refreshContacts((ShareContactFragment) this.request);
            return unit;
        } else if (id != 1) {
            throw null;
        } else {
            ShareContactFragment shareContactFragment = (ShareContactFragment) this.request;
            if (shareContactFragment != null) {
                androidx.fragment.app.FragmentActivity requireActivity = shareContactFragment.requireActivity();
                String[] permissions = ContactPermissions.contactPermissions;
                // The check uses a copy of the permissions array; only when all of them are held
                // does the granted callback run without a prompt.
                if (PermissionUtils.hasSelfPermissions((Context) requireActivity, Arrays.copyOf(permissions, permissions.length))) {
                    shareContactFragment.onContactsPermissionGranted();
                } else {
                    // The result of this request arrives in the fragment's permission-result
                    // callback under code 23, which must match there.
                    shareContactFragment.requestPermissions(ContactPermissions.contactPermissions, 23);
                }
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "$this$requestContactsWithPermissionCheck");
            throw null;
        }
    }
}
