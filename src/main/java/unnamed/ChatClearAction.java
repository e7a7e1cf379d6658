/*
 * Runs one of two chat actions on a ChatViewModel owner, chosen by caseIndex. Index 0 logs that
 * the current chat's history was cleared, and index 1 refreshes the chat and leaves the screen.
 * Any other index throws a NullPointerException.
 */
package unnamed;

import app.chat.model.ChatUIModel;
import app.chat.handlers.ChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatClearAction extends Lambda<Unit> implements Function0<Unit> {
    public final int caseIndex;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.caseIndex;
        String str = null;
        if (i != 0) {
            if (i == 1) {
                // The current chat is refreshed before router.exit() is called.
                ChatViewModel $this$performAction$receiver = (ChatViewModel) this.owner;
                $this$performAction$receiver.refreshCurrentChat();
                $this$performAction$receiver.router.exit();
                return Unit.INSTANCE;
            }
            throw null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("History of chat ");
        ChatUIModel chatUIModel = ((ChatViewModel) this.owner).getChatLiveData().getValue();
        // When the chat LiveData has no value yet, str stays null and the StringBuilder writes
        // "null", so the log reads "History of chat null cleared".
        if (chatUIModel != null) {
            str = chatUIModel.name;
        }
        sb.append(str);
        sb.append(" cleared");
        timber.log.Timber.i(sb.toString(), new Object[0]);
        return Unit.INSTANCE;
    }

    public ChatClearAction(int i, Object obj) {
        super(0);
        this.caseIndex = i;
        this.owner = obj;
    }
}
