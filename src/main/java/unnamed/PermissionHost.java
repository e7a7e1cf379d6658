package unnamed;

import app.chat.details.AddMembersFragment;

/**
 * The add-members contacts permission actions (AddMembersContactsAction) reach their fragment through this holder.
 */
public final class PermissionHost {
    public final AddMembersFragment this$0;

    public PermissionHost(AddMembersFragment fragment) {
        this$0 = fragment;
    }
}
