/*
 * Writes a Timber debug line for an action on the captured ChatUIModel, using its name field: id 0
 * logs that the chat history was cleared and id 1 that the chat was deleted.
 */
package unnamed;

import app.chat.model.ChatUIModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatLogLambda extends Lambda implements Function0 {
    public final int id;
    public final Object captured;

    public ChatLogLambda(int id, Object captured) {
        // super(0) records arity zero for Function0.
        super(0);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object obj = this.captured;
        if (id == 0) {
            timber.log.Timber.d("Chat " + ((ChatUIModel) obj).name + " history cleared", new Object[0]);
            return Unit.INSTANCE;
        } else if (id == 1) {
            timber.log.Timber.d("Chat " + ((ChatUIModel) obj).name + " deleted", new Object[0]);
            return Unit.INSTANCE;
        } else {
            // Any other id throws a NullPointerException through throw null.
            throw null;
        }
    }
}
