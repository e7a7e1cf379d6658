/*
 * Three-argument callback that hands a message id, a file path and a number to the receiver's
 * updateMessageFile. Ids 0 and 1 run the same code, and other ids throw.
 */
package unnamed;

import app.files.MessageFileHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessageFileAction extends Lambda implements Function3 {
    public final int id;
    public final Object receiver;

    public MessageFileAction(int i, Object obj) {
        super(3);
        this.id = i;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            String messageId = (String) obj;
            String path = (String) obj2;
            // The third argument only has to be a Number and is widened to long, so an Integer
            // 1024 arrives as 1024L. A null here fails on unboxing with a NullPointerException
            // before the string checks run.
            long longValue = ((Number) obj3).longValue();
            // A null id or path is rejected with an exception naming the parameter, so
            // updateMessageFile is never called with either one missing.
            if (messageId == null) {
                Intrinsics.checkNotNullParameter(null, "messageId");
                throw null;
            }
            if (path == null) {
                Intrinsics.checkNotNullParameter(null, "path");
                throw null;
            }
            ((MessageFileHandler) this.receiver).updateMessageFile(messageId, path, longValue);
            return Unit.INSTANCE;
        }
        String messageId = (String) obj;
        String path = (String) obj2;
        long longValue = ((Number) obj3).longValue();
        if (messageId == null) {
            Intrinsics.checkNotNullParameter(null, "messageId");
            throw null;
        }
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        ((MessageFileHandler) this.receiver).updateMessageFile(messageId, path, longValue);
        return Unit.INSTANCE;
    }
}
