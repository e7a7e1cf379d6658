package unnamed;

import app.chat.admin.CreateGroupChatDetailsFragment;

/**
 * The group header's text watchers (unnamed.FabTextWatcher) reach their fragment through this holder.
 */
public final class CreateGroupHost {
    public final CreateGroupChatDetailsFragment this$0;

    public CreateGroupHost(CreateGroupChatDetailsFragment fragment) {
        this$0 = fragment;
    }
}
