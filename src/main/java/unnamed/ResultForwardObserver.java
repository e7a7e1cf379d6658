/*
 * One-argument callback that stores each received value, cast to UserStatusUIModel, in the
 * viewState of a ContactChatViewModel target. Kinds 0 and 1 are identical; any other kind throws a
 * NullPointerException.
 */
package unnamed;

import app.ui.contacts.chat.ContactChatViewModel;
import app.chat.model.UserStatusUIModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultForwardObserver extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((ContactChatViewModel) this.target).viewState.setValue((UserStatusUIModel) obj);
                return Unit.INSTANCE;
            case 1:
                ((ContactChatViewModel) this.target).viewState.setValue((UserStatusUIModel) obj);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public ResultForwardObserver(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }
}
