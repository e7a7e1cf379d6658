/*
 * Applies LiveData updates from a chat screen to the ChatFragment held in owner, with caseIndex
 * picking the update each observer instance handles. Most cases write straight into fragment views
 * through findChildView or into its MessageListAdapter, and every adapter-based case does nothing
 * while messageAdapter is null. The message-list case filters the incoming list, diffs it against
 * the adapter's items, swaps them in and then decides whether to scroll to the bottom. The upload
 * cases find a message by id and republish its adapter position with the progress on one of the
 * adapter's subjects, and any index outside 0 to 13 throws a NullPointerException.
 */
package unnamed;

import timber.log.Timber;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sync.ViewIds;
import app.chat.upload.LoadProgress;
import app.chat.model.ChatMessage;
import app.chat.model.ChatUIModel;
import app.chat.model.ParticipantUIModel;
import app.chat.model.UserStatusUIModel;
import app.chat.holders.MessageListAdapter;
import app.chat.message.ReplyState;
import app.chat.message.ReplyStatus;
import app.ui.util.DateFormatter;

import com.evterex.R;
import com.evterex.presentation.main.chat.ChatFragment;
import com.evterex.presentation.view.stickyheader.StickyRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.ui.extensions.ViewExtensions;

/**
 * Every case casts owner to ChatFragment, so building an instance with any other owner fails with
 * a ClassCastException on the first change.
 */
public final class ChatUpdateObserver<T> implements Observer<T> {
    public final int caseIndex;
    public final Object owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T it) {
        switch (this.caseIndex) {
            case 0:
                // Participant list updates are handed whole to ChatFragment.setParticipants.
                ChatFragment.setParticipants((ChatFragment) this.owner, (List) it);
                return;
            case 1: {
                Iterable iterable = (List) it;
                ChatFragment chatFragment = (ChatFragment) this.owner;
                MessageListAdapter messageListAdapter = chatFragment.messageAdapter;
                // Until the fragment has created its adapter, message list updates are dropped
                // rather than kept for later.
                if (messageListAdapter != null) {
                    // Keep only messages that have options and are not pending (status 0)
                    ArrayList list = new ArrayList<>();
                    // A message is kept only if options is non-null and status is not 0. Date and
                    // notice rows carry -1 and stay; status 0 is dropped and reported through Timber.e, so the
                    // shown list can be shorter than the received one.
                    for (Object item : iterable) {
                        ChatMessage message = (ChatMessage) item;
                        boolean isValid;
                        // A message deleted for everyone has no options left; its row shows just that.
                        if ((message.options != null || message.isDeleted()) && message.status != 0) {
                            isValid = true;
                        } else {
                            Timber.e("Message has wrong status and/or no options.", new Object[0]);
                            isValid = false;
                        }
                        if (isValid) {
                            list.add(item);
                        }
                    }
                    RecyclerView rvMessages = (StickyRecyclerView) chatFragment.findChildView(ViewIds.rvMessages);
                    RecyclerView.LayoutManager layoutManager = rvMessages.getLayoutManager();
                    // A layout manager that is not a LinearLayoutManager counts as not showing the
                    // first item, so only the own-message rule below can trigger a scroll.
                    if (!(layoutManager instanceof LinearLayoutManager)) {
                        layoutManager = null;
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Whether position 0 is visible is read before the items are replaced, so it
                    // reflects what the user was looking at in the old list.
                    boolean isFirstItemVisible = linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() == 0;
                    ChatUIModel chatUIModel = chatFragment.getViewModel().getChatLiveData().getValue();
                    // With no chat model yet, canInteract defaults to true; otherwise it mirrors
                    // isOneToOne.
                    messageListAdapter.canInteract = chatUIModel != null ? chatUIModel.isOneToOne : true;
                    // oldItems is a snapshot taken before getItems() is cleared below, because the
                    // latest old message is computed from it after the swap.
                    ArrayList oldItems = new ArrayList<>(messageListAdapter.getItems());
                    ArrayList newItems = new ArrayList<>(list);
                    // addedItems holds the new messages that have no equal element among the
                    // current items; it drives both scroll rules below.
                    List addedItems = CollectionsKt.minus((Iterable) newItems, (Iterable) messageListAdapter.getItems());
                    // The diff is calculated while getItems() still holds the old list; clearing
                    // first would make DiffUtil compare the new list against an empty one.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(messageListAdapter.new MessageDiffCallback(messageListAdapter.getItems(), newItems));
                    messageListAdapter.getItems().clear();
                    messageListAdapter.getItems().addAll(newItems);
                    // Updates are dispatched only after the items are replaced, so the adapter
                    // reports positions that match its new contents.
                    diffResult.dispatchUpdatesTo(messageListAdapter);
                    // Latest message (by time) of the old, new and added items
                    ChatMessage e;
                    // Each of the three scans keeps the first element with the strictly greatest
                    // time, so on a tie the earlier one stays; an empty list yields null.
                    Iterator it5 = oldItems.iterator();
                    if (!it5.hasNext()) {
                        e = null;
                    } else {
                        Object next = it5.next();
                        if (it5.hasNext()) {
                            long j = ((ChatMessage) next).time;
                            do {
                                Object next2 = it5.next();
                                long j2 = ((ChatMessage) next2).time;
                                if (j < j2) {
                                    next = next2;
                                    j = j2;
                                }
                            } while (it5.hasNext());
                        }
                        e = (ChatMessage) next;
                    }
                    ChatMessage e2;
                    Iterator it6 = newItems.iterator();
                    if (!it6.hasNext()) {
                        e2 = null;
                    } else {
                        Object next3 = it6.next();
                        if (it6.hasNext()) {
                            long j3 = ((ChatMessage) next3).time;
                            do {
                                Object next4 = it6.next();
                                long j4 = ((ChatMessage) next4).time;
                                if (j3 < j4) {
                                    next3 = next4;
                                    j3 = j4;
                                }
                            } while (it6.hasNext());
                        }
                        e2 = (ChatMessage) next3;
                    }
                    ChatMessage e3;
                    Iterator it7 = addedItems.iterator();
                    if (!it7.hasNext()) {
                        e3 = null;
                    } else {
                        Object next5 = it7.next();
                        if (it7.hasNext()) {
                            long j5 = ((ChatMessage) next5).time;
                            do {
                                Object next6 = it7.next();
                                long j6 = ((ChatMessage) next6).time;
                                if (j5 < j6) {
                                    next5 = next6;
                                    j5 = j6;
                                }
                            } while (it7.hasNext());
                        }
                        e3 = (ChatMessage) next5;
                    }
                    boolean z = false;
                    // Example: the old latest message is id A at time 100, and the user's own
                    // message B arrives at time 200. Then e is A, e2 and e3 are both B, and B is
                    // own, giving true. A message from someone else fails isOwnMessage, and an
                    // added but older message fails e2 equals e3.
                    boolean messageAdded = !Intrinsics.areEqual((Object) (e != null ? e.messageId : null), e3 != null ? e3.messageId : null) && Intrinsics.areEqual(e2, e3) && (e3 != null && e3.isOwnMessage);
                    // Without a new own message, the list still jumps to the bottom when position
                    // 0 was visible before the update and at least one message was added.
                    if (messageAdded || (isFirstItemVisible && (!addedItems.isEmpty()))) {
                        z = true;
                    }
                    if (z) {
                        StickyRecyclerView rvMessages2 = (StickyRecyclerView) chatFragment.findChildView(ViewIds.rvMessages);
                        ViewExtensions.scrollToBottom(rvMessages2);
                    }
                }
                return;
            }
            case 2: {
                Boolean bool = (Boolean) it;
                // A blocked chat shows tvBlocked and disables both call buttons; an unblocked one
                // hides the label and enables them again.
                TextView tvBlocked = (TextView) ((ChatFragment) this.owner).findChildView(ViewIds.tvBlocked);
                ViewExtensions.visible(tvBlocked, bool.booleanValue());
                ImageButton btnCall = (ImageButton) ((ChatFragment) this.owner).findChildView(ViewIds.btnCall);
                boolean z2 = true;
                btnCall.setEnabled(!bool.booleanValue());
                ImageButton btnVideoCall = (ImageButton) ((ChatFragment) this.owner).findChildView(ViewIds.btnVideoCall);
                if (bool.booleanValue()) {
                    z2 = false;
                }
                btnVideoCall.setEnabled(z2);
                return;
            }
            case 3: {
                Pair gVar = (Pair) it;
                MessageListAdapter messageListAdapter2 = ((ChatFragment) this.owner).messageAdapter;
                if (messageListAdapter2 != null) {
                    // The pair is (messageId, progress); an id with no matching item in the
                    // adapter emits nothing.
                    String str3 = (String) gVar.getFirst();
                    LoadProgress loadProgress = (LoadProgress) gVar.getSecond();
                    ChatMessage it4;
                    Iterator<ChatMessage> it8 = messageListAdapter2.getItems().iterator();
                    while (true) {
                        if (!it8.hasNext()) {
                            it4 = null;
                            break;
                        }
                        it4 = it8.next();
                        if (Intrinsics.areEqual((Object) it4.messageId, (Object) str3)) {
                            break;
                        }
                    }
                    ChatMessage it9 = it4;
                    if (it9 != null) {
                        MessageListAdapter this$0 = messageListAdapter2;
                        // The adapter position of the first item with that id is sent with the
                        // progress on photoClickSubject; cases 4 and 5 do the same on
                        // fileClickSubject and locationClickSubject.
                        int indexOf = this$0.getItems().indexOf(it9);
                        io.reactivex.subjects.PublishSubject bVar = this$0.photoClickSubject;
                        Pair pair = new Pair(Integer.valueOf(indexOf), loadProgress);
                        bVar.onNext(pair);
                    }
                }
                return;
            }
            case 4: {
                Pair gVar2 = (Pair) it;
                MessageListAdapter messageListAdapter3 = ((ChatFragment) this.owner).messageAdapter;
                if (messageListAdapter3 != null) {
                    String str4 = (String) gVar2.getFirst();
                    LoadProgress loadProgress2 = (LoadProgress) gVar2.getSecond();
                    ChatMessage it3;
                    Iterator<ChatMessage> it10 = messageListAdapter3.getItems().iterator();
                    while (true) {
                        if (!it10.hasNext()) {
                            it3 = null;
                            break;
                        }
                        it3 = it10.next();
                        if (Intrinsics.areEqual((Object) it3.messageId, (Object) str4)) {
                            break;
                        }
                    }
                    ChatMessage it11 = it3;
                    if (it11 != null) {
                        MessageListAdapter this$02 = messageListAdapter3;
                        int indexOf2 = this$02.getItems().indexOf(it11);
                        // Same lookup as the photo case, published on the file subject.
                        io.reactivex.subjects.PublishSubject bVar2 = this$02.fileClickSubject;
                        Pair pair2 = new Pair(Integer.valueOf(indexOf2), loadProgress2);
                        bVar2.onNext(pair2);
                    }
                }
                return;
            }
            case 5: {
                Pair gVar3 = (Pair) it;
                MessageListAdapter messageListAdapter4 = ((ChatFragment) this.owner).messageAdapter;
                if (messageListAdapter4 != null) {
                    String str5 = (String) gVar3.getFirst();
                    LoadProgress loadProgress3 = (LoadProgress) gVar3.getSecond();
                    ChatMessage it2;
                    Iterator<ChatMessage> it12 = messageListAdapter4.getItems().iterator();
                    while (true) {
                        if (!it12.hasNext()) {
                            it2 = null;
                            break;
                        }
                        it2 = it12.next();
                        if (Intrinsics.areEqual((Object) it2.messageId, (Object) str5)) {
                            break;
                        }
                    }
                    ChatMessage it13 = it2;
                    if (it13 != null) {
                        MessageListAdapter this$03 = messageListAdapter4;
                        int indexOf3 = this$03.getItems().indexOf(it13);
                        // Same lookup again, published on the location subject.
                        io.reactivex.subjects.PublishSubject bVar3 = this$03.locationClickSubject;
                        Pair pair3 = new Pair(Integer.valueOf(indexOf3), loadProgress3);
                        bVar3.onNext(pair3);
                    }
                }
                return;
            }
            case 6: {
                String it14 = (String) it;
                MessageListAdapter messageListAdapter5 = ((ChatFragment) this.owner).messageAdapter;
                if (messageListAdapter5 != null) {
                    ChatMessage found;
                    // Only the first item with the given id is rebound; a missing id changes
                    // nothing and logs nothing.
                    Iterator<ChatMessage> it15 = messageListAdapter5.getItems().iterator();
                    while (true) {
                        if (!it15.hasNext()) {
                            found = null;
                            break;
                        }
                        found = it15.next();
                        if (Intrinsics.areEqual((Object) found.messageId, (Object) it14)) {
                            break;
                        }
                    }
                    ChatMessage it16 = found;
                    if (it16 != null) {
                        messageListAdapter5.notifyItemChanged(messageListAdapter5.getItems().indexOf(it16));
                        Timber.d("---->> Notify message " + it14, new Object[0]);
                    }
                }
                return;
            }
            case 7: {
                Boolean it17 = (Boolean) it;
                MessageListAdapter messageListAdapter6 = ((ChatFragment) this.owner).messageAdapter;
                if (messageListAdapter6 != null) {
                    // The flag is only stored; no rebind of already shown rows is requested here.
                    messageListAdapter6.autoDownload = it17.booleanValue();
                }
                return;
            }
            case 8: {
                String str2;
                ChatUIModel chatUIModel2 = (ChatUIModel) it;
                // Call buttons are updated even for a null chat model, but the search chatId
                // changes only when the model and its id are both non-null; otherwise the previous
                // id is kept.
                ChatFragment.updateCallButtons((ChatFragment) this.owner, chatUIModel2);
                if (!(chatUIModel2 == null || (str2 = chatUIModel2.id) == null)) {
                    ((ChatFragment) this.owner).getSearchViewModel().chatId = str2;
                }
                return;
            }
            case 9: {
                List list2 = (List) it;
                ChatFragment chatFragment = (ChatFragment) this.owner;
                // The participant list fills tvStatus only when calls are not available.
                if (!chatFragment.callAvailable) {
                    TextView tvStatus = (TextView) chatFragment.findChildView(ViewIds.tvStatus);
                    // Only the first five names are taken and joined by ", " with no prefix or
                    // suffix. The limit of -1 means joinToString never truncates, so "..." is
                    // never appended; for seven participants the text lists five names.
                    Iterable iterable = CollectionsKt.take(list2, 5);
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it18 = iterable.iterator();
                    while (it18.hasNext()) {
                        arrayList.add(((ParticipantUIModel) it18.next()).getDisplayName());
                    }
                    tvStatus.setText(CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", null));
                }
                return;
            }
            case 10: {
                TextView tvName = (TextView) ((ChatFragment) this.owner).findChildView(ViewIds.tvName);
                // The name is set as emitted, so a null value leaves the title empty.
                tvName.setText((String) it);
                return;
            }
            case 11: {
                Boolean it19 = (Boolean) it;
                TextView tvIsNotParticipant = (TextView) ((ChatFragment) this.owner).findChildView(ViewIds.tvIsNotParticipant);
                ViewExtensions.visible(tvIsNotParticipant, it19.booleanValue());
                // When the user is no longer a participant, any pending reply and edit are reset,
                // an open selection dialog is dismissed and onChatUnavailable runs; false only
                // hides the label.
                if (it19.booleanValue()) {
                    ChatFragment.setReplyState$default((ChatFragment) this.owner, ReplyStatus.createDefault(), false, 2);
                    ChatFragment.setEditState((ChatFragment) this.owner, ReplyState.createDefault());
                    // selectionMode.dialog is null when no selection dialog is open, hence the
                    // check.
                    Dialog dVar = ((ChatFragment) this.owner).selectionMode.dialog;
                    if (dVar != null) {
                        dVar.dismiss();
                    }
                    ((ChatFragment) this.owner).onChatUnavailable();
                }
                return;
            }
            case 12: {
                Boolean it20 = (Boolean) it;
                TextView tvChatIsDeleted = (TextView) ((ChatFragment) this.owner).findChildView(ViewIds.tvChatIsDeleted);
                ViewExtensions.visible(tvChatIsDeleted, it20.booleanValue());
                // Same teardown as the non-participant case, triggered here by the chat being
                // deleted.
                if (it20.booleanValue()) {
                    ChatFragment.setReplyState$default((ChatFragment) this.owner, ReplyStatus.createDefault(), false, 2);
                    ChatFragment.setEditState((ChatFragment) this.owner, ReplyState.createDefault());
                    Dialog dVar2 = ((ChatFragment) this.owner).selectionMode.dialog;
                    if (dVar2 != null) {
                        dVar2.dismiss();
                    }
                    ((ChatFragment) this.owner).onChatUnavailable();
                }
                return;
            }
            case 13: {
                UserStatusUIModel it21 = (UserStatusUIModel) it;
                // A null status clears the text but leaves the visibility of tvStatus as it was.
                if (it21 == null) {
                    TextView tvStatus2 = (TextView) ((ChatFragment) this.owner).findChildView(ViewIds.tvStatus);
                    tvStatus2.setText(null);
                } else if (it21.isOnline) {
                    TextView tvStatus3 = (TextView) ((ChatFragment) this.owner).findChildView(ViewIds.tvStatus);
                    // Being online makes tvStatus visible again, since the no-last-seen branch
                    // below may have hidden it.
                    ViewExtensions.visible(tvStatus3);
                    ((TextView) ((ChatFragment) this.owner).findChildView(ViewIds.tvStatus)).setText(R.string.screen_other_profile_online);
                } else {
                    TextView tvStatus4 = (TextView) ((ChatFragment) this.owner).findChildView(ViewIds.tvStatus);
                    Long l = it21.lastSeen;
                    // Offline with a lastSeen shows a relative time; offline without one hides
                    // tvStatus completely.
                    if (l != null) {
                        long lastMessageTime = l.longValue();
                        ViewExtensions.visible(tvStatus4);
                        Fragment fragment = (ChatFragment) this.owner;
                        Object[] objArr = new Object[1];
                        DateFormatter dateFormatter = DateFormatter.INSTANCE;
                        Resources resources = tvStatus4.getResources();
                        // formatRelativeTime takes the view's Resources for its wording, and its
                        // result fills the single placeholder of the last-seen string.
                        objArr[0] = dateFormatter.formatRelativeTime(lastMessageTime, resources);
                        tvStatus4.setText(fragment.getString(R.string.screen_other_profile_last_seen, objArr));
                    } else {
                        ViewExtensions.gone(tvStatus4);
                    }
                }
                return;
            }
            default:
                throw null;
        }
    }

    public ChatUpdateObserver(int i, Object obj) {
        this.caseIndex = i;
        this.owner = obj;
    }
}
