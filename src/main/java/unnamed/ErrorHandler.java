/*
 * Forwards a Throwable given to a one-argument callback into the receiver view model's
 * handleError. The three valid ids, 0 to 2, run identical code, so the id never changes the
 * outcome.
 */
package unnamed;

import app.chat.newchat.NewChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandler extends Lambda implements Function1 {
    /**
     * Any value outside 0 to 2 makes invoke throw instead of handling the error.
     */
    public final int id;
    public final Object receiver;

    public ErrorHandler(int i, Object obj) {
        super(1);
        this.id = i;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                Throwable th = (Throwable) obj;
                // A null Throwable is rejected with an exception naming the parameter it, so
                // handleError never receives null.
                if (th != null) {
                    ((NewChatViewModel) this.receiver).handleError(th);
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            } else if (i == 2) {
                Throwable th2 = (Throwable) obj;
                if (th2 != null) {
                    ((NewChatViewModel) this.receiver).handleError(th2);
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            } else {
                throw null;
            }
        } else {
            Throwable th3 = (Throwable) obj;
            if (th3 != null) {
                ((NewChatViewModel) this.receiver).handleError(th3);
                return Unit.INSTANCE;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
