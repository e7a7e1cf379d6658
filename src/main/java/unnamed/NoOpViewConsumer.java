/*
 * Accepts an AbsContact and does nothing with it except require it to be non-null, then returns
 * Unit. Ids 0 and 1 behave the same, so either shared instance can serve as an empty callback.
 */
package unnamed;

import app.chat.model.AbsContact;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpViewConsumer extends Lambda implements Function1 {
    public static final NoOpViewConsumer FIRST_INSTANCE = new NoOpViewConsumer(0);
    public static final NoOpViewConsumer SECOND_INSTANCE = new NoOpViewConsumer(1);
    /**
     * Other ids make invoke throw a NullPointerException.
     */
    public final /* synthetic */ int id;

    public NoOpViewConsumer(int id) {
        super(1);
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        if (id == 0) {
            AbsContact absContact = (AbsContact) obj;
            if (absContact != null) {
                return unit;
            }
            // A null contact fails the check for the parameter named it.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 1) {
            AbsContact absContact2 = (AbsContact) obj;
            if (absContact2 != null) {
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            throw null;
        }
    }
}
