package unnamed;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Both shared instances pass the throwable to Timber.e in the same way, so they differ only in
 * kind. Other kinds throw a NullPointerException.
 */
public final class ThrowableLogger extends Lambda implements Function1 {
    public static final ThrowableLogger loggerDefault = new ThrowableLogger(0);
    public static final ThrowableLogger loggerReporting = new ThrowableLogger(1);
    public final int switching_field;
    
    public ThrowableLogger(int kind) {
        super(1);
        this.switching_field = kind;
    }
    
    @Override
    public final Object invoke(Object object) {
        int ord = this.switching_field;
        switch (ord) {
            case 0: {
                Throwable th = (Throwable)object;
                Timber.e(th);
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable th = (Throwable)object;
                Timber.e(th);
                return Unit.INSTANCE;
            }
        }
        throw null;
    }
}
