/*
 * Zero-argument callback that runs longClick on the ContainerViewHolder in $action, passing the
 * ChatMessage in $message and the stored position. Kinds 0 and 1 do exactly the same; any other
 * kind throws a NullPointerException.
 */
package unnamed;

import app.chat.model.ChatMessage;
import app.chat.holders.ContainerViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepositoryCallAction extends Lambda implements Function0 {
    /**
     * Passed unchanged to longClick as the item position.
     */
    public final int position;
    public final Object $action;
    public final Object $message;
    public final int switching_field;
    
    public RepositoryCallAction(int kind, int position, Object action, Object message) {
        super(0);
        this.switching_field = kind;
        this.position = position;
        this.$action = action;
        this.$message = message;
    }
    
    @Override
    public final Object invoke() {
        int ord = this.switching_field;
        switch (ord) {
            case 0: {
                ((ContainerViewHolder)this.$action).longClick((ChatMessage)this.$message, this.position);
                return Unit.INSTANCE;
            }
            case 1: {
                ((ContainerViewHolder)this.$action).longClick((ChatMessage)this.$message, this.position);
                return Unit.INSTANCE;
            }
        }
        throw null;
    }
}
