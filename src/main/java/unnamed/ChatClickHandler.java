/*
 * Routes one-argument click callbacks from the chat screen to the ChatFragment held in this$0,
 * picking the action by the kind fixed at construction. Most kinds hand off directly to a fragment
 * or view model method and return Unit. Kind 10 is the send button. It reads the trimmed text of
 * the message input and branches on the fragment's replyState and then its editState to send a
 * reply, save an edit or send plain text. The handler reads those two states and the input view,
 * and it also resets them, so after every send the matching state is restored to its default, the
 * input is emptied and search is closed.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.emoji.widget.EmojiAppCompatEditText;

import app.sync.ViewIds;
import app.chat.router.SyncAction;
import app.message.options.MessageOptions;
import app.message.options.ReplyMessageOptions;
import app.message.options.TextMessageOptions;
import app.chat.payload.MessageEditPayload;
import app.chat.payload.MessageSendPayload;
import app.domain.entity.ChatMessageDTO;
import app.chat.contacts2.ApiResponseMapper;
import app.chat.contacts2.ChatMessageDeps;
import app.chat.contacts2.ChatRequestMapper;
import app.chat.contacts2.KeyPairZipper;
import app.chat.model.ChatMessage;
import app.ui.contacts.chat.ChatErrorLogger;
import app.chat.handlers.ChatViewModel;
import app.chat.holders.MessageListAdapter;
import app.chat.message.MessageActionState;
import app.chat.message.ReplyState;
import app.chat.message.ReplyStatus;

import com.evterex.presentation.main.chat.ChatFragment;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import app.util.DataExtensions;
import io.reactivex.rxkotlin.DisposableKt;
import app.util.rx.RxExtensions;

/**
 * Each instance is bound to one kind. Only kind 7 uses the invoke argument, and that argument must
 * then be a View.
 */
public final class ChatClickHandler extends Lambda implements Function1 {
    /**
     * Every case casts this to ChatFragment, so it must hold one.
     */
    public final Object this$0;
    /**
     * Picks the branch in invoke. Values outside 0 to 10 fall through to the final throw.
     */
    public final int switching_field;
    
    public ChatClickHandler(int kind, Object fragment) {
        // Arity 1 matches the single argument of Function1.invoke.
        super(1);
        this.switching_field = kind;
        this.this$0 = fragment;
    }
    
    @Override
    public final Object invoke(Object object) {
        int ord = this.switching_field;
        switch (ord) {
            case 0: {
                ChatFragment.showAttachMenu((ChatFragment)this.this$0);
                return Unit.INSTANCE;
            }
            case 1: {
                // Restores the fragment's message action state to a freshly created default.
                ChatFragment.onMessageClicked$default((ChatFragment)this.this$0, MessageActionState.createDefault(), 0, 2);
                return Unit.INSTANCE;
            }
            case 2: {
                // Clears any pending reply by setting the default reply status.
                ChatFragment.setReplyState$default((ChatFragment)this.this$0, ReplyStatus.createDefault(), false, 2);
                return Unit.INSTANCE;
            }
            case 3: {
                // Clears any pending edit by setting a default ReplyState as the edit state.
                ChatFragment.setEditState((ChatFragment)this.this$0, ReplyState.createDefault());
                return Unit.INSTANCE;
            }
            case 4: {
                ChatViewModel chatViewModel = ((ChatFragment)this.this$0).getViewModel();
                // The chat is refreshed before the router leaves the screen.
                chatViewModel.refreshCurrentChat();
                chatViewModel.router.exit();
                return Unit.INSTANCE;
            }
            case 5: {
                ((ChatFragment)this.this$0).getViewModel().startCall(false);
                return Unit.INSTANCE;
            }
            case 6: {
                ((ChatFragment)this.this$0).getViewModel().startCall(true);
                return Unit.INSTANCE;
            }
            case 7: {
                // A non-View argument fails this cast with a ClassCastException.
                View view = (View)object;
                ChatFragment.showMessageMenu((ChatFragment)this.this$0, view);
                return Unit.INSTANCE;
            }
            case 8: {
                // Kinds 8 and 9 run the same header action.
                ChatFragment.onHeaderClicked((ChatFragment)this.this$0);
                return Unit.INSTANCE;
            }
            case 9: {
                ChatFragment.onHeaderClicked((ChatFragment)this.this$0);
                return Unit.INSTANCE;
            }
            case 10: {
                // Send button: sends a reply, an edit or a plain text message
                ChatFragment fragment = (ChatFragment)this.this$0;
                // The reply check comes first, so if both reply and edit states are set, only the
                // reply branch runs.
                if (fragment.replyState.isReply) {
                    ChatViewModel chatViewModel = fragment.getViewModel();
                    AppCompatEditText input = (EmojiAppCompatEditText)((ChatFragment)this.this$0).findChildView(ViewIds.etMessage);
                    // Trimming lets the blank check below reject input that is only whitespace.
                    String replyMessage = StringsKt.trim(String.valueOf(input.getText())).toString();
                    ChatFragment chatFragment = (ChatFragment)this.this$0;
                    ChatMessage chatMessage = chatFragment.replyState.originalMessage;
                    if (chatMessage == null) {
                        // A reply state without an original message ends here with a
                        // NullPointerException.
                        Intrinsics.throwNpe();
                    }
                    MessageListAdapter adapter = chatFragment.messageAdapter;
                    // The timestamp is null when no adapter is attached yet. It is passed on to
                    // sendChatMessage.
                    Long timestamp = adapter != null ? adapter.latestTimestamp() : null;
                    // Blank text sends nothing, but the reply state is still reset and the input
                    // still cleared below.
                    if (!StringsKt.isBlank(replyMessage)) {
                        int type = chatMessage.type;
                        // A reply to a reply is quoted as a text message
                        int quotedType = type == SyncAction.Reply.INSTANCE.code ? SyncAction.Text.INSTANCE.code : type;
                        // Each send gets a new random id that is separate from the quoted
                        // message's id.
                        String messageId = UUID.randomUUID().toString();
                        String chatId = chatViewModel.chatId;
                        if (chatId == null) {
                            // An unset chatId on the view model throws an
                            // UninitializedPropertyAccessException before anything is sent.
                            Intrinsics.throwUninitializedPropertyAccessException("chatId");
                        }
                        SyncAction replyAction = SyncAction.Reply.INSTANCE;
                        String quotedId = chatMessage.messageId;
                        String authorId = chatMessage.authorId;
                        String authorName = chatMessage.chatId;
                        long sentAt = chatMessage.time;
                        MessageOptions options;
                        String content;
                        // When the original is itself a reply, only its own reply text is kept and
                        // re-wrapped as TextMessageOptions JSON, so its inner quote is dropped.
                        // Example: a reply "ok" that quotes X is quoted as the plain text "ok".
                        if (chatMessage.type == replyAction.code && (options = chatMessage.options) instanceof ReplyMessageOptions) {
                            String text = ((ReplyMessageOptions)options).getReplyMessage();
                            content = DataExtensions.toJson(new TextMessageOptions(text), chatViewModel.gson).toString();
                        } else {
                            MessageOptions originalOptions = chatMessage.options;
                            // Other originals keep their options serialised as JSON. Null options
                            // give the four-letter string "null" through String.valueOf.
                            content = String.valueOf(originalOptions != null ? DataExtensions.toJson(originalOptions, chatViewModel.gson) : null);
                        }
                        boolean isForwarded = chatMessage.isForwarded;
                        // The quoted payload copies the original's id, author, time and forwarded
                        // flag, plus the content built above.
                        MessageSendPayload quotedMessage = new MessageSendPayload(quotedId, quotedType, quotedType, authorId, authorName, sentAt, null, content, isForwarded);
                        ReplyMessageOptions replyOptions = new ReplyMessageOptions(replyMessage, quotedMessage);
                        chatViewModel.sendChatMessage(new ChatMessageDTO(messageId, chatId, replyMessage, replyAction, replyOptions), chatViewModel.chat, timestamp);
                    }
                    // Runs after every reply attempt, sent or not.
                    ChatFragment.setReplyState$default((ChatFragment)this.this$0, ReplyStatus.createDefault(), false, 2);
                } else {
                    ReplyState editState = fragment.editState;
                    if (editState.isReply) {
                        ChatMessage selectedMessage = editState.originalMessage;
                        if (selectedMessage == null) {
                            Intrinsics.throwNpe();
                        }
                        // If canSelectMessage rejects the message, nothing is sent, but the edit
                        // state is still reset below.
                        if (fragment.canSelectMessage(selectedMessage)) {
                            ChatViewModel chatViewModel = ((ChatFragment)this.this$0).getViewModel();
                            AppCompatEditText input = (EmojiAppCompatEditText)((ChatFragment)this.this$0).findChildView(ViewIds.etMessage);
                            String newText = StringsKt.trim(String.valueOf(input.getText())).toString();
                            // Reads the same editState field again, so this is the message already
                            // checked above.
                            ChatMessage originalMessage = ((ChatFragment)this.this$0).editState.originalMessage;
                            if (originalMessage == null) {
                                Intrinsics.throwNpe();
                            }
                            // Blank edit text leaves the message unchanged.
                            if (!StringsKt.isBlank(newText)) {
                                MessageOptions options = originalMessage.options;
                                ChatMessageDTO message;
                                // Text originals are resent as Text with the new text. Reply
                                // originals keep their quoted payload and get the new text.
                                // Anything else, null options included, throws
                                // IllegalArgumentException.
                                if (options instanceof TextMessageOptions) {
                                    String messageId = UUID.randomUUID().toString();
                                    String chatId = chatViewModel.chatId;
                                    if (chatId == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("chatId");
                                    }
                                    SyncAction.Text textAction = SyncAction.Text.INSTANCE;
                                    TextMessageOptions textOptions = new TextMessageOptions(newText);
                                    message = new ChatMessageDTO(messageId, chatId, newText, textAction, textOptions);
                                } else {
                                    if (!(options instanceof ReplyMessageOptions)) {
                                        throw new IllegalArgumentException("Message model must be Text or Reply type");
                                    }
                                    String messageId = UUID.randomUUID().toString();
                                    String chatId = chatViewModel.chatId;
                                    if (chatId == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("chatId");
                                    }
                                    SyncAction.Reply replyAction = SyncAction.Reply.INSTANCE;
                                    MessageSendPayload quotedMessage = ((ReplyMessageOptions)originalMessage.options).getMessage();
                                    ReplyMessageOptions replyOptions = new ReplyMessageOptions(newText, quotedMessage);
                                    message = new ChatMessageDTO(messageId, chatId, newText, replyAction, replyOptions);
                                }
                                ChatMessageDeps deps = chatViewModel.editMessageUseCase;
                                // The edit targets the original message id. The fresh UUID in
                                // message is not used in the payload.
                                String editedId = originalMessage.messageId;
                                String chatId = message.chatId;
                                int type = message.type.code;
                                Long updatedAt = DataExtensions.currentTimestamp();
                                String userId = deps.authManager.getUserId();
                                // Content is the JSON of the rebuilt options, so a Reply edit
                                // carries its quoted payload again.
                                String content = DataExtensions.toJson(message.options, deps.gson).toString();
                                MessageEditPayload payload = new MessageEditPayload(editedId, type, chatId, updatedAt, userId, content, null);
                                // This Completable saves the edited message through the repository
                                // before any key lookup.
                                io.reactivex.Completable editRequest = deps.repository.saveEditedMessage(payload);
                                String keyChatId = message.chatId;
                                String keyId = deps.authManager.getUserIdOrEmpty();
                                // Zips the key observed for the pair (chatId, chatId) with the one
                                // for (chatId, current user id). If either Maybe is empty, the zip
                                // completes empty, so no request is mapped and nothing else runs.
                                io.reactivex.Maybe keys = io.reactivex.Maybe.zip(deps.keysManager.observeKey(keyChatId, keyChatId), deps.keysManager.observeKey(keyChatId, keyId), KeyPairZipper.INSTANCE);
                                io.reactivex.Maybe request = keys.map(new ChatRequestMapper(deps, editedId, message));
                                ApiResponseMapper mapper = new ApiResponseMapper(deps);
                                io.reactivex.internal.functions.ObjectHelper.requireNonNull(mapper, "mapper is null");
                                // An empty key Maybe makes this Completable complete without
                                // calling the mapper.
                                io.reactivex.Completable mapped = request.flatMapCompletable(mapper);
                                // The keyed request starts only after the save completes. An error
                                // in the save skips it.
                                io.reactivex.Completable completable = editRequest.andThen(mapped);
                                // Errors go to the shared ChatErrorLogger and completion does
                                // nothing. The subscription is added to the view model's
                                // disposables, so it is disposed together with them.
                                DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(RxExtensions.applySchedulers(completable), ChatErrorLogger.Companion.getInstance(), () -> kotlin.Unit.INSTANCE), chatViewModel.disposables);
                            }
                        }
                        // Resets the edit state whether or not an edit was sent.
                        ChatFragment.setEditState((ChatFragment)this.this$0, ReplyState.createDefault());
                    } else {
                        ChatViewModel chatViewModel = fragment.getViewModel();
                        AppCompatEditText input = (EmojiAppCompatEditText)((ChatFragment)this.this$0).findChildView(ViewIds.etMessage);
                        String text = StringsKt.trim(String.valueOf(input.getText())).toString();
                        MessageListAdapter adapter = ((ChatFragment)this.this$0).messageAdapter;
                        // There is no blank check here, unlike the reply and edit branches. The
                        // text and timestamp go straight to sendTextMessage.
                        chatViewModel.sendTextMessage(text, adapter != null ? adapter.latestTimestamp() : null);
                    }
                }
                EditText messageInput = (EmojiAppCompatEditText)((ChatFragment)this.this$0).findChildView(ViewIds.etMessage);
                // Runs after all three send branches, so the input is always emptied when the send
                // button is pressed.
                messageInput.setText(null);
                ((ChatFragment)this.this$0).closeSearch();
                return Unit.INSTANCE;
            }
        }
        // Any kind other than 0 to 10 throws a NullPointerException.
        throw null;
    }
}
