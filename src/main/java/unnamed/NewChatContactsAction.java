/*
 * No-argument actions on the create-chat screen, reached through the owner fragment of a holder
 * object. Id 0 skips the contacts step. Id 1 requests contacts when the contact permissions are
 * already granted and otherwise asks the user for them.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.chat.create.CreateChatFragment;
import app.chat.handlers.contacts.ContactsPermissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import permissions.dispatcher.PermissionUtils;

public final class NewChatContactsAction extends Lambda<Unit> implements Function0<Unit> {
    public final int id;
    public final Object receiver;

    public NewChatContactsAction(int i, Object obj) {
        super(0);
        this.id = i;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                CreateChatFragment contactsFragment = ((ContactsPermissionHolder) this.receiver).owner;
                // Only the request branch checks the owner for null; the skip branch passes it on
                // as it is.
                if (contactsFragment == null) {
                    Intrinsics.checkNotNullParameter(null, "$this$requestContactsWithPermissionCheck");
                    throw null;
                }
                FragmentActivity requireActivity = contactsFragment.requireActivity();
                // When the permissions are missing, the system returns request code 9 with the
                // permission result, so whatever handles that result has to compare against the
                // same number.
                if (PermissionUtils.hasSelfPermissions((Context) requireActivity, ContactsPermissions.PERMISSIONS)) {
                    contactsFragment.requestContacts();
                } else {
                    contactsFragment.requestPermissions(ContactsPermissions.PERMISSIONS, 9);
                }
                return Unit.INSTANCE;
            }
            throw null;
        }
        CreateChatFragment.skipContacts(((ContactsPermissionHolder) this.receiver).owner);
        return Unit.INSTANCE;
    }
}
