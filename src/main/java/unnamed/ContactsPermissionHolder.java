package unnamed;

import app.chat.create.CreateChatFragment;

/**
 * The new-chat contacts permission actions (NewChatContactsAction) reach their fragment through this holder.
 */
public final class ContactsPermissionHolder {
    public final CreateChatFragment owner;

    public ContactsPermissionHolder(CreateChatFragment owner) {
        this.owner = owner;
    }
}
