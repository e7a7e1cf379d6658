package unnamed;

import app.chat.handlers.clicks.ChatClickHandler;
import t2.n;
import t2.t.b.b;
import t2.t.c.j;

/**
 * Click callback on a ChatClickHandler. Id 0 calls primaryHandler and id 1 calls secondaryHandler,
 * each after rejecting a null view. Any other id throws.
 */
public final class ViewClickLambda extends j implements b {
    public final int id;
    public final Object captured;

    public ViewClickLambda(int id, Object captured) {
        super(1);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object b(Object view) {
        int id = this.id;
        Object obj = this.captured;
        if (id == 0) {
            if (view == null) {
                t2.t.c.i.a("it");
                throw null;
            }
            ((ChatClickHandler) obj).primaryHandler.b();
            return n.a;
        } else if (id == 1) {
            if (view == null) {
                t2.t.c.i.a("it");
                throw null;
            }
            ((ChatClickHandler) obj).secondaryHandler.b();
            return n.a;
        } else {
            throw null;
        }
    }
}
