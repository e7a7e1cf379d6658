package app.ui.contacts.chat;

/**
 * The contacts permission under the name the contacts-list permission actions (unnamed.ContactsPermissionLambda) read.
 */
public final class ContactsPermissions {
    public static final String[] contacts = PermissionConstants.INSTANCE.getREAD_CONTACTS_PERMISSIONS();

    private ContactsPermissions() {
    }
}
