/*
 * Two-argument callback that seeks an AudioPlayer target within one message's audio. Kinds 0 and 1
 * are identical: the first argument is the message id, and the second is any Number, truncated to
 * an int position for AudioPlayer.seekTo.
 */
package unnamed;

import app.audio.AudioPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MessageErrorAction extends Lambda implements Function2 {
    public final int kind;
    public final Object target;

    public MessageErrorAction(int i, Object obj) {
        super(2);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String messageId = (String) obj;
                // intValue drops any fraction, so 1500.9 becomes 1500; a null second argument
                // throws here, before the id is checked.
                int position = ((Number) obj2).intValue();
                if (messageId != null) {
                    ((AudioPlayer) this.target).seekTo(messageId, position);
                    return Unit.INSTANCE;
                }
                // A null message id fails Kotlin's non-null check and no seek happens.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"messageId");
                throw null;
            case 1:
                String messageId2 = (String) obj;
                int position2 = ((Number) obj2).intValue();
                if (messageId2 != null) {
                    ((AudioPlayer) this.target).seekTo(messageId2, position2);
                    return Unit.INSTANCE;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"messageId");
                throw null;
            default:
                throw null;
        }
    }
}
