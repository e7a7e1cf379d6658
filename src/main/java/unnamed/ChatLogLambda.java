package unnamed;

import app.chat.model.ChatUIModel;
import t2.n;
import t2.t.b.a_2;
import t2.t.c.j;

/**
 * Logs a line naming the captured ChatUIModel. Id 0 reports cleared history, id 1 a deleted chat,
 * and any other id throws.
 */
public final class ChatLogLambda extends j implements a_2 {
    public final int id;
    public final Object captured;

    public ChatLogLambda(int id, Object captured) {
        super(0);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object b() {
        int id = this.id;
        Object obj = this.captured;
        if (id == 0) {
            a3.a.a_2.d.a("Chat " + ((ChatUIModel) obj).name + " history cleared", new Object[0]);
            return n.a;
        } else if (id == 1) {
            a3.a.a_2.d.a("Chat " + ((ChatUIModel) obj).name + " deleted", new Object[0]);
            return n.a;
        } else {
            throw null;
        }
    }
}
