/*
 * Wraps another Function0 and runs it once per invoke, returning Unit; ids 0 and 1 are identical,
 * and other ids throw a NullPointerException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepeatedCallAction extends Lambda implements Function0 {
    public final /* synthetic */ int id;
    /**
     * Must be a Function0; it is cast and invoked on each call.
     */
    public final /* synthetic */ Object action;

    public RepeatedCallAction(int id, Object action) {
        super(0);
        this.id = id;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        if (id == 0) {
            ((Function0) this.action).invoke();
            return unit;
        } else if (id != 1) {
            throw null;
        } else {
            ((Function0) this.action).invoke();
            return unit;
        }
    }
}
