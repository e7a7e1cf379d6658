/*
 * Runs one of two contact actions on the ContactsListFragment held by a captured
 * ContactsFragmentCallback. Id 0 passes the fragment to handleContactsAction. Id 1 calls
 * requestContacts when every permission in ContactsPermissions.contacts is already held, and
 * otherwise requests them with request code 1.
 */
package unnamed;

import java.util.Arrays;

import app.ui.contacts.chat.ContactsListFragment;
import app.ui.contacts.chat.ContactsPermissions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import permissions.dispatcher.PermissionUtils;

public final class ContactsPermissionLambda extends Lambda implements Function0 {
    public final int id;
    public final Object captured;

    public ContactsPermissionLambda(int id, Object captured) {
        super(0);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object obj = this.captured;
        if (id == 0) {
            ContactsListFragment.handleContactsAction(((ContactsFragmentCallback) obj).fragment);
            return Unit.INSTANCE;
        } else if (id == 1) {
            ContactsListFragment contactsListFragment = ((ContactsFragmentCallback) obj).fragment;
            String[] strArr = ContactsPermissions.contacts;
            // A null fragment throws from checkNotNullParameter before requireActivity or any
            // permission check is reached.
            if (contactsListFragment == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"$this$requestContactsWithPermissionCheck");
                throw null;
            } else if (PermissionUtils.hasSelfPermissions(contactsListFragment.requireActivity(), Arrays.copyOf(strArr, strArr.length))) {
                contactsListFragment.requestContacts();
            } else {
                contactsListFragment.requestPermissions(ContactsPermissions.contacts, 1);
            }
            return Unit.INSTANCE;
        } else {
            // Any id other than 0 or 1 ends in a NullPointerException from throw null.
            throw null;
        }
    }
}
