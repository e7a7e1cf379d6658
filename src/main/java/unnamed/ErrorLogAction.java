package unnamed;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Two shared instances, both of which pass the throwable to Timber.e. The caseIndex values 0 and 1
 * currently behave the same. Any other value throws NullPointerException.
 */
public final class ErrorLogAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final ErrorLogAction FIRST_INSTANCE = new ErrorLogAction(0);
    public static final ErrorLogAction SECOND_INSTANCE = new ErrorLogAction(1);
    public final int caseIndex;

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Throwable th) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                Throwable th2 = th;
                Timber.e(th2);
                return Unit.INSTANCE;
            }
            throw null;
        }
        Throwable th3 = th;
        Timber.e(th3);
        return Unit.INSTANCE;
    }

    public ErrorLogAction(int i) {
        // Arity 1 matches Function1.
        super(1);
        this.caseIndex = i;
    }
}
