/*
 * LiveData observer that applies chat search results to the receiver chat fragment. Id 1 receives
 * a pair of matching messages and query text, sets the query on the message adapter for
 * highlighting, redraws the list and gives the results to the search view together with a scroll
 * action. Id 0 receives the same kind of pair and makes sure the oldest match is loaded before
 * publishing the pair. If that match is already in the adapter's list, the pair is republished
 * through the view model at once. Otherwise the view model's message subscription is replaced by
 * one that starts from that match's time. Both ids do nothing while the adapter is null.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.chat.handlers.ChatListUpdater;
import app.chat.handlers.ChatViewModel;
import app.chat.handlers.MessageScrollAction;
import app.chat.handlers.MessagesMapper;
import app.chat.handlers.ThrowableLogger3;
import app.chat.contacts2.MessageRepoHolder;
import app.chat.contacts2.MessagesLoader;
import app.chat.holders.MessageListAdapter;
import app.chat.model.ChatMessage;
import app.sync.ViewIds;

import com.evterex.presentation.main.chat.ChatFragment;
import com.evterex.presentation.view.SearchChatView;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.util.rx.RxExtensions;

public final class SearchResultObserver<T> implements Observer<T> {
    public final int id;
    public final Object receiver;

    public SearchResultObserver(int i, Object obj) {
        this.id = i;
        this.receiver = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        ChatMessage chatMessage;
        int i = this.id;
        // Ends up true only when the oldest result is found in the current list, and it decides
        // between publishing now and reloading.
        boolean z = true;
        if (i != 0) {
            if (i == 1) {
                Pair pair = (Pair) t;
                ChatFragment chatFragment = (ChatFragment) this.receiver;
                MessageListAdapter messageListAdapter2 = chatFragment.messageAdapter;
                // With no adapter the list is not set up, so the update is dropped without any
                // effect.
                if (messageListAdapter2 != null) {
                    String str = (String) pair.getSecond();
                    // A null query is rejected with an exception naming textToHighlight before the
                    // adapter is touched.
                    if (str != null) {
                        messageListAdapter2.searchQuery = str;
                        // notifyDataSetChanged rebinds every row, so the new highlight also
                        // reaches rows already on screen.
                        messageListAdapter2.notifyDataSetChanged();
                        ((SearchChatView) chatFragment.findChildView(ViewIds.searchMessageView)).setSearchResults((List) pair.getFirst(), new MessageScrollAction(messageListAdapter2, chatFragment, pair));
                        return;
                    }
                    Intrinsics.checkNotNullParameter(null, "textToHighlight");
                    throw null;
                }
            } else {
                throw null;
            }
        } else {
            Pair searchResult = (Pair) t;
            ChatFragment chatFragment2 = (ChatFragment) this.receiver;
            MessageListAdapter messageListAdapter3 = chatFragment2.messageAdapter;
            if (messageListAdapter3 != null) {
                ChatViewModel chatViewModel = chatFragment2.getChatViewModel();
                Intrinsics.checkExpressionValueIsNotNull(searchResult, "searchResult");
                // Copying the adapter's current list gives a fixed snapshot for the membership
                // search below.
                List currentMessages = kotlin.collections.CollectionsKt.toList((Iterable) messageListAdapter3.getCurrentList());
                if (chatViewModel == null) {
                    throw null;
                }
                if (currentMessages == null) {
                    Intrinsics.checkNotNullParameter(null, "currentMessages");
                    throw null;
                } else if ((!((List) searchResult.getFirst()).isEmpty()) && (!currentMessages.isEmpty())) {
                    // Pick the oldest message among the search results
                    Iterator it = ((Iterable) searchResult.getFirst()).iterator();
                    // The linear scan keeps the smallest time. On a tie the earlier element wins,
                    // because an element is replaced only by a strictly smaller time. For example,
                    // times 300, 100 and 200 select the message with 100.
                    if (!it.hasNext()) {
                        chatMessage = null;
                    } else {
                        Object next = it.next();
                        // A single result is taken as it is, without reading its time.
                        if (!it.hasNext()) {
                            chatMessage = (ChatMessage) next;
                        } else {
                            long time = ((ChatMessage) next).time;
                            do {
                                Object next2 = it.next();
                                long time2 = ((ChatMessage) next2).time;
                                if (time > time2) {
                                    next = next2;
                                    time = time2;
                                }
                            } while (it.hasNext());
                            chatMessage = (ChatMessage) next;
                        }
                    }
                    ChatMessage chatMessage2 = chatMessage;
                    if (chatMessage2 != null) {
                        // Check whether that message is already loaded
                        Iterator it2 = currentMessages.iterator();
                        Object found;
                        while (true) {
                            if (!it2.hasNext()) {
                                found = null;
                                break;
                            }
                            found = it2.next();
                            // Matching is by messageId rather than by object identity, so another
                            // copy of the same message counts as loaded.
                            if (Intrinsics.areEqual((Object) ((ChatMessage) found).messageId, (Object) chatMessage2.messageId)) {
                                break;
                            }
                        }
                        if (found == null) {
                            z = false;
                        }
                        if (!z) {
                            // The oldest result's time becomes the start time of the new message
                            // query.
                            long startTime = chatMessage2.time;
                            Disposable disposable = chatViewModel.disposable;
                            if (disposable != null) {
                                // The previous message subscription is disposed first so that two
                                // streams never feed the list at once; the new subscription is
                                // stored in the same field.
                                disposable.dispose();
                            }
                            MessageRepoHolder messageRepoHolder = chatViewModel.messagesInteractor;
                            String str2 = chatViewModel.chatId;
                            if (str2 != null) {
                                // distinctUntilChanged drops consecutive equal emissions from the
                                // repository, so an unchanged message list is not loaded and
                                // mapped again.
                                io.reactivex.Flowable b2 = messageRepoHolder.messageRepo.observeMessages(str2, startTime).distinctUntilChanged();
                                Intrinsics.checkExpressionValueIsNotNull(b2, "messageRepo.observeMessa\u2026  .distinctUntilChanged()");
                                io.reactivex.Flowable loaded = b2.flatMap(new MessagesLoader(messageRepoHolder, str2));
                                Intrinsics.checkExpressionValueIsNotNull(loaded, "this.flatMap { messages \u2026 ).toFlowable()\n        }");
                                io.reactivex.Flowable e = RxExtensions.applySchedulers(loaded).map(new MessagesMapper(chatViewModel));
                                Intrinsics.checkExpressionValueIsNotNull(e, "messagesInteractor.obser\u2026ources)\n                }");
                                // Errors go to a shared logger and completion does nothing. Each
                                // mapped emission goes, together with the search pair, to
                                // ChatListUpdater; this path does not set loadSearchResult2
                                // itself.
                                chatViewModel.disposable = io.reactivex.rxkotlin.SubscribersKt.subscribeBy(e, ThrowableLogger3.instance, () -> kotlin.Unit.INSTANCE, new ChatListUpdater(chatViewModel, searchResult));
                                return;
                            }
                            // Reaching this point means chatId was never set, and the call throws
                            // naming that property.
                            Intrinsics.throwUninitializedPropertyAccessException("chatId");
                            throw null;
                        }
                        // The oldest result is already loaded, so the pair is published at once
                        // and the subscription is left as it is.
                        chatViewModel.getLoadSearchResult2().setValue(searchResult);
                        return;
                    }
                } else {
                    // When either the results or the chat list is empty, loading is skipped and
                    // the pair is published unchanged.
                    chatViewModel.getLoadSearchResult2().setValue(searchResult);
                }
            }
        }
    }
}
