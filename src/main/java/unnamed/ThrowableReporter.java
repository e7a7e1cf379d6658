/*
 * One-argument error callback that passes a Throwable to the receiver chat view model's
 * handleError. Ids 0 and 1 behave the same, and other ids throw.
 */
package unnamed;

import app.chat.handlers.ChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThrowableReporter extends Lambda implements Function1 {
    public final int id;
    public final Object receiver;

    public ThrowableReporter(int i, Object obj) {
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
                // A null Throwable fails with an exception naming it, so handleError only ever
                // receives an actual error.
                if (th != null) {
                    ((ChatViewModel) this.receiver).handleError(th);
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
            throw null;
        }
        Throwable th2 = (Throwable) obj;
        if (th2 != null) {
            ((ChatViewModel) this.receiver).handleError(th2);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
