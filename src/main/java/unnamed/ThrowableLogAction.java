/*
 * One-argument error handler that logs the received Throwable through Timber at error level and
 * returns Unit. The four shared instances differ only in kind. Every kind runs the same logging
 * code, so swapping one instance for another changes no behaviour.
 */
package unnamed;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThrowableLogAction extends Lambda implements Function1 {
    /**
     * Because they hold no state beyond kind, these instances can be shared by every caller.
     */
    public static final ThrowableLogAction LOG_NETWORK = new ThrowableLogAction(2);
    public static final ThrowableLogAction LOG_ONLY = new ThrowableLogAction(0);
    public static final ThrowableLogAction LOG_RETRY = new ThrowableLogAction(1);
    public static final ThrowableLogAction LOG_SYNC = new ThrowableLogAction(3);
    /**
     * The constructor accepts any value unchecked; a kind outside 0 to 3 throws a
     * NullPointerException on the first invoke.
     */
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                // A null argument fails Kotlin's non-null check for it instead of being logged;
                // every branch does the same.
                if (th == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
                Timber.e(th);
                return Unit.INSTANCE;
            case 1:
                Throwable th2 = (Throwable) obj;
                if (th2 == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
                Timber.e(th2);
                return Unit.INSTANCE;
            case 2:
                Throwable th3 = (Throwable) obj;
                if (th3 == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
                Timber.e(th3);
                return Unit.INSTANCE;
            case 3:
                Throwable th4 = (Throwable) obj;
                if (th4 == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
                Timber.e(th4);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public ThrowableLogAction(int i) {
        super(1);
        this.kind = i;
    }
}
