/*
 * Zero-argument actions for a chat list entry, and id picks the action. Id 0 flips the chat's mute
 * setting through the repository and subscribes to the result. Id 1 asks for confirmation before
 * clearing the chat's history. Both read the ChatListFragment and ChatUIModel held in the fields
 * and return Unit.
 */
package unnamed;

import android.app.Activity;

import app.chat.contacts2.SetChatSettingsUseCase;
import app.chat.model.ChatUIModel;
import app.chat.handlers.ChatListFragment;
import app.chat.handlers.ChatRecordErrorLogger;
import app.chat.handlers.ChatListViewModel;
import app.chat.handlers.ClearChatHistoryAction;

import com.evterex.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util.rx.RxExtensions;
import io.reactivex.rxkotlin.DisposableKt;
import app.util.ContextExtensions;

public final class ChatSettingsAction extends Lambda implements Function0 {
    /**
     * 0 toggles mute and 1 shows the clear-history dialog; anything else throws a
     * NullPointerException.
     */
    public final /* synthetic */ int id;
    public final /* synthetic */ Object fragment;
    public final /* synthetic */ Object chat;

    public ChatSettingsAction(int id, Object fragment, Object chat) {
        super(0);
        this.id = id;
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        if (id == 0) {
            ChatListViewModel viewModel = ((ChatListFragment) this.fragment).getViewModel();
            ChatUIModel chatUIModel = (ChatUIModel) this.chat;
            if (viewModel != null) {
                if (chatUIModel != null) {
                    // The request carries the opposite of the current state; for example, a chat
                    // that is muted now is sent muted = false.
                    boolean muted = !chatUIModel.isMuted();
                    SetChatSettingsUseCase setChatSettingsUseCase = viewModel.setChatSettingsUseCase;
                    String chatId = chatUIModel.id;
                    if (chatId != null) {
                        // applySchedulers wraps the repository's Single before it is reduced to a
                        // Completable; a null result ends in throw null.
                        io.reactivex.Single single = RxExtensions.applySchedulers(setChatSettingsUseCase.chatRepository.setMuted(chatId, muted));
                        if (single == null) {
                            throw null;
                        }
                        // Completable that ignores the single's result
                        io.reactivex.Completable completable = single.ignoreElement();
                        Intrinsics.checkExpressionValueIsNotNull(completable, "setChatSettingsUseCase.c\u2026         .ignoreElement()");
                        // Errors go to ChatRecordErrorLogger and success does nothing; the
                        // subscription is added to the view model's disposables, so disposing that
                        // container cancels it.
                        DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(completable, ChatRecordErrorLogger.INSTANCE, () -> kotlin.Unit.INSTANCE), viewModel.disposables);
                        return unit;
                    }
                    // A null chat id fails here, and a null chat fails the check below; a null
                    // view model ends in throw null.
                    Intrinsics.checkNotNullParameter(null, "chatId");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(null, "chat");
                throw null;
            }
            throw null;
        } else if (id != 1) {
            throw null;
        } else {
            ChatListFragment chatListFragment = (ChatListFragment) this.fragment;
            ChatUIModel chatUIModel2 = (ChatUIModel) this.chat;
            // Without an activity no dialog is shown, and the action still returns Unit.
            Activity activity = chatListFragment.getActivity();
            if (activity != null) {
                // The confirm button uses the delete-account confirm string and runs
                // ClearChatHistoryAction for this fragment and chat; the cancel button carries no
                // action.
                Pair confirmAction = new Pair(activity.getResources().getString(R.string.screen_delete_account_dialog_confirm), new ClearChatHistoryAction(chatListFragment, chatUIModel2));
                Pair cancelAction = new Pair(activity.getResources().getString(R.string.text_cancel), null);
                ContextExtensions.showAlertDialog(activity, R.string.screen_chat_delete_dialog_header, R.string.screen_chat_delete_dialog_body, true, confirmAction, cancelAction);
            }
            return unit;
        }
    }
}
