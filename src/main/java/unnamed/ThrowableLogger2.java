/*
 * One-argument error handler that logs the received Throwable through Timber at error level and
 * returns Unit. Its two shared instances run the same code, so LOG_AND_NOTIFY logs exactly like
 * LOG_ONLY and notifies nothing here.
 */
package unnamed;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThrowableLogger2 extends Lambda implements Function1 {
    public static final ThrowableLogger2 LOG_AND_NOTIFY = new ThrowableLogger2(1);
    public static final ThrowableLogger2 LOG_ONLY = new ThrowableLogger2(0);
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                // A null argument fails Kotlin's non-null check for it instead of being logged, in
                // both branches.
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
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }

    public ThrowableLogger2(int i) {
        super(1);
        this.kind = i;
    }
}
