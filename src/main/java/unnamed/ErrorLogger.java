/*
 * Logs a Throwable through Timber's error call and returns Unit; the two shared instances, for ids
 * 0 and 1, behave the same.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorLogger extends Lambda implements Function1 {
    /**
     * Shared instances mean callers need not allocate; any other id given to the constructor makes
     * invoke throw a NullPointerException.
     */
    public static final ErrorLogger FIRST_INSTANCE = new ErrorLogger(0);
    public static final ErrorLogger SECOND_INSTANCE = new ErrorLogger(1);
    public final /* synthetic */ int id;

    public ErrorLogger(int id) {
        super(1);
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int id = this.id;
        if (id == 0) {
            Throwable error = (Throwable) obj;
            if (error != null) {
                timber.log.Timber.e(error);
                return Unit.INSTANCE;
            }
            // A null throwable fails the check for the parameter named it.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 1) {
            Throwable error2 = (Throwable) obj;
            if (error2 != null) {
                timber.log.Timber.e(error2);
                return Unit.INSTANCE;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            throw null;
        }
    }
}
