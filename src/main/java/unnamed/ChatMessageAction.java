/*
 * Packs three chat-message actions behind one no-argument callback. The id fixed at construction
 * picks the action, and each action applies to the receiver fragment and the argument message:
 * copy the message text, put the message into edit state, or save its attached file.
 */
package unnamed;

import com.evterex.presentation.main.chat.ChatFragment;

import app.chat.message.ReplyState;
import app.chat.model.ChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatMessageAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Chooses the branch in invoke: 0 copies the text, 1 enters edit state and 2 saves the file.
     * Any other value ends in an exception when invoked.
     */
    public final int id;
    public final Object receiver;
    public final Object argument;

    public ChatMessageAction(int i, Object obj, Object obj2) {
        super(0);
        this.id = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                ChatFragment chatFragment = (ChatFragment) this.receiver;
                ChatMessage chatMessage = (ChatMessage) this.argument;
                // Only the edit branch checks the message for null. A null fails with an exception
                // naming originalMessage before any state changes.
                if (chatMessage == null) {
                    Intrinsics.checkNotNullParameter(null, "originalMessage");
                    throw null;
                }
                ChatFragment.setEditState(chatFragment, new ReplyState(true, chatMessage, null));
                return Unit.INSTANCE;
            } else if (i == 2) {
                // The file branch passes the message on without a null check, so the fragment's
                // helper receives it as given.
                ChatFragment.saveFileToDownloads((ChatFragment) this.receiver, (ChatMessage) this.argument);
                return Unit.INSTANCE;
            } else {
                throw null;
            }
        } else {
            ChatFragment.copyMessageText((ChatFragment) this.receiver, (ChatMessage) this.argument);
            return Unit.INSTANCE;
        }
    }
}
