/*
 * Zero-argument callback that opens a message action on a ChatFragment, delete for kind 0 and
 * forward for kind 1. Each branch builds a MessageActionState from the action, a list of codes
 * read from SyncAction singletons and two flags. It then passes that state, with chatOption, to
 * ChatFragment.onMessageClicked.
 */
package unnamed;

import app.chat.router.SyncAction1;
import app.chat.router.SyncAction10;
import app.chat.router.SyncAction11;
import app.chat.router.SyncAction2;
import app.chat.router.SyncAction3;
import app.chat.router.SyncAction4;
import app.chat.router.SyncAction5;
import app.chat.router.SyncAction6;
import app.chat.router.SyncAction9;
import app.chat.message.MessageActionState;
import app.chat.message.MessageActionState.MessageAction;
import com.evterex.presentation.main.chat.ChatFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class ChatOptionsAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Never read except as the second argument of onMessageClicked.
     */
    public final int chatOption;
    public final int kind;
    public final Object target;

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // Delete lists nine codes, with SyncAction9 before SyncAction11 and SyncAction6
                // included, and passes true as the fourth argument.
                ChatFragment.onMessageClicked((ChatFragment) this.target, new MessageActionState(true, MessageAction.DELETE, CollectionsKt.listOf(new Integer[]{Integer.valueOf(SyncAction1.INSTANCE.code), Integer.valueOf(SyncAction10.INSTANCE.code), Integer.valueOf(SyncAction2.INSTANCE.code), Integer.valueOf(SyncAction4.INSTANCE.code), Integer.valueOf(SyncAction5.INSTANCE.code), Integer.valueOf(SyncAction9.INSTANCE.code), Integer.valueOf(SyncAction11.INSTANCE.code), Integer.valueOf(SyncAction6.INSTANCE.code), Integer.valueOf(SyncAction3.INSTANCE.code)}), true, null), this.chatOption);
                return Unit.INSTANCE;
            case 1:
                // Forward lists eight codes: SyncAction6 is left out, SyncAction11 comes before
                // SyncAction9, and the fourth argument is false.
                ChatFragment.onMessageClicked((ChatFragment) this.target, new MessageActionState(true, MessageAction.FORWARD, CollectionsKt.listOf(new Integer[]{Integer.valueOf(SyncAction1.INSTANCE.code), Integer.valueOf(SyncAction10.INSTANCE.code), Integer.valueOf(SyncAction2.INSTANCE.code), Integer.valueOf(SyncAction4.INSTANCE.code), Integer.valueOf(SyncAction5.INSTANCE.code), Integer.valueOf(SyncAction11.INSTANCE.code), Integer.valueOf(SyncAction9.INSTANCE.code), Integer.valueOf(SyncAction3.INSTANCE.code)}), false, null), this.chatOption);
                return Unit.INSTANCE;
            // Any other kind throws a NullPointerException, so only 0 and 1 are valid constructor
            // values.
            default:
                throw null;
        }
    }

    public ChatOptionsAction(int i, int i2, Object obj) {
        super(0);
        this.kind = i;
        this.chatOption = i2;
        this.target = obj;
    }
}
