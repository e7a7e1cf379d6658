package unnamed;

import app.ui.contacts.chat.ContactsListFragment;

/**
 * The contacts-list permission actions (ContactsPermissionLambda) reach their fragment through this holder.
 */
public final class ContactsFragmentCallback {
    public final ContactsListFragment fragment;

    public ContactsFragmentCallback(ContactsListFragment fragment) {
        this.fragment = fragment;
    }
}
