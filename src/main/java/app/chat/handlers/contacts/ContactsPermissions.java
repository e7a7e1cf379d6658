package app.chat.handlers.contacts;

import app.chat.create.ContactPermissions;

/**
 * The new-chat screen's contacts permission under the name its permission actions (unnamed.NewChatContactsAction)
 * read.
 */
public final class ContactsPermissions {
    public static final String[] PERMISSIONS = ContactPermissions.INSTANCE.getPERMISSIONS();

    private ContactsPermissions() {
    }
}
