/*
 * Click handlers for the group chat details screen, and id picks the action. Id 0 leaves the
 * screen through the view model's router. Id 1 refreshes the participant list and then opens the
 * edit screen for the current chat. Both need a non-null View and return Unit.
 */
package unnamed;

import app.chat.details.GroupChatDetailsViewModel;
import app.chat.details.EditGroupChatDetailsFragment;
import app.chat.details.GroupChatDetailsFragment;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatClickEventHandler extends Lambda implements Function1 {
    /**
     * 0 or 1; any other value throws a NullPointerException.
     */
    public final /* synthetic */ int id;
    public final /* synthetic */ Object fragment;

    public ChatClickEventHandler(int id, Object fragment) {
        super(1);
        this.id = id;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        if (id == 0) {
            View view = (View) obj;
            if (view != null) {
                ((GroupChatDetailsFragment) this.fragment).getViewModel().router.exit();
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 1) {
            View view2 = (View) obj;
            if (view2 != null) {
                // Participants are refreshed before the chat id is checked, so this also happens
                // when chatId is null and no edit screen opens.
                GroupChatDetailsFragment.refreshParticipants((GroupChatDetailsFragment) this.fragment);
                GroupChatDetailsViewModel viewModel = ((GroupChatDetailsFragment) this.fragment).getViewModel();
                String chatId = viewModel.chatId;
                // With no chat id there is no chat to edit, so navigation is skipped.
                if (chatId != null) {
                    viewModel.router.navigateTo(new EditGroupChatDetailsFragment.ScreenFactory(chatId));
                }
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            throw null;
        }
    }
}
