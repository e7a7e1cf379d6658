/*
 * Forwards a click to one of two handlers on the captured ChatClickHandler: id 0 calls b() on
 * primaryHandler, and id 1 calls b() on secondaryHandler.
 */
package unnamed;

import app.chat.handlers.clicks.ChatClickHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewClickLambda extends Lambda implements Function1 {
    public final int id;
    public final Object captured;

    public ViewClickLambda(int id, Object captured) {
        super(1);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object view) {
        int id = this.id;
        Object obj = this.captured;
        if (id == 0) {
            // A null argument throws from checkNotNullParameter, naming "it"; a non-null view is
            // checked but never passed on.
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            ((ChatClickHandler) obj).primaryHandler.b();
            return Unit.INSTANCE;
        } else if (id == 1) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
            ((ChatClickHandler) obj).secondaryHandler.b();
            return Unit.INSTANCE;
        } else {
            // Any id other than 0 or 1 ends in a NullPointerException from throw null.
            throw null;
        }
    }
}
