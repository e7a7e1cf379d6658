/*
 * View callback on a ChatFragment that navigates to one of two screens for the current chat
 * through the Cicerone router of the fragment's ChatViewModel. Kind 0 opens ShareContactScreen and
 * kind 1 the FragmentCreator screen; both read chatId and chat from the view model when invoked.
 * The passed view is only checked for null.
 */
package unnamed;

import android.view.View;

import app.chat.handlers.ChatViewModel;
import app.chat.location.ShareContactFragment.ShareContactScreen;
import app.chat.location.LocationPickerFragment.FragmentCreator;
import app.chat.model.ChatModelMappersKt;
import app.chat.model.ParticipantUIModel;
import app.chat.model.UserUIModel;
import com.evterex.presentation.main.chat.ChatFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatSendClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        // Stays null when the view model has no chat, so ShareContactScreen then gets a null
        // participant.
        ParticipantUIModel participant = null;
        switch (this.kind) {
            case 0:
                View view = (View) obj;
                if (view != null) {
                    ChatViewModel viewModel = ((ChatFragment) this.target).getViewModel();
                    ru.terrakok.cicerone.Router router = viewModel.router;
                    String chatId = viewModel.chatId;
                    // chatId must be set on the view model before the callback runs; otherwise an
                    // UninitializedPropertyAccessException is thrown and nothing is navigated.
                    if (chatId == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatId");
                        throw null;
                    }
                    UserUIModel chat = viewModel.chat;
                    if (chat != null) {
                        participant = ChatModelMappersKt.toParticipantUiModel(chat);
                    }
                    router.navigateTo(new ShareContactScreen(chatId, participant));
                    return Unit.INSTANCE;
                }
                // A null view fails Kotlin's non-null check for it; kind 1 does the same.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            case 1:
                View view2 = (View) obj;
                if (view2 != null) {
                    ChatViewModel viewModel2 = ((ChatFragment) this.target).getViewModel();
                    ru.terrakok.cicerone.Router router2 = viewModel2.router;
                    String chatId2 = viewModel2.chatId;
                    if (chatId2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatId");
                        throw null;
                    }
                    UserUIModel chat2 = viewModel2.chat;
                    // Unlike kind 0, the chat is passed unconverted as a UserUIModel and may be
                    // null.
                    router2.navigateTo(new FragmentCreator(chatId2, chat2));
                    return Unit.INSTANCE;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }

    public ChatSendClickHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }
}
