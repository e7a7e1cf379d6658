package unnamed;

import java.util.Arrays;

import app.ui.contacts.chat.ContactsListFragment;
import app.ui.contacts.chat.ContactsPermissions;
import t2.n;
import t2.t.b.a_2;
import t2.t.c.j;
import w2.a.c;

/**
 * Zero-argument callback on a ContactsFragmentCallback's fragment. Id 0 runs handleContactsAction
 * and id 1 requests contacts behind a permission check.
 */
public final class ContactsPermissionLambda extends j implements a_2 {
    public final int id;
    public final Object captured;

    public ContactsPermissionLambda(int id, Object captured) {
        super(0);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object b() {
        int id = this.id;
        Object obj = this.captured;
        if (id == 0) {
            ContactsListFragment.handleContactsAction(((ContactsFragmentCallback) obj).fragment);
            return n.a;
        } else if (id == 1) {
            ContactsListFragment contactsListFragment = ((ContactsFragmentCallback) obj).fragment;
            String[] strArr = ContactsPermissions.contacts;
            if (contactsListFragment == null) {
                t2.t.c.i.a("$this$requestContactsWithPermissionCheck");
                throw null;
            } else if (c.a(contactsListFragment.requireActivity(), (String[]) Arrays.copyOf(strArr, strArr.length))) {
                contactsListFragment.requestContacts();
            } else {
                contactsListFragment.requestPermissions(ContactsPermissions.contacts, 1);
            }
            return n.a;
        } else {
            throw null;
        }
    }
}
