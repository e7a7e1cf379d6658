/*
 * Single-argument callbacks that store text typed on an EditGroupChatDetailsFragment. The kind,
 * fixed at construction, chooses the branch: kind 0 stores the chat name and turns the floating
 * action button on or off; kind 1 stores the chat description. ChatSaveLambda later reads both
 * fields and throws if either was never set.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.details.EditGroupChatDetailsFragment;
import app.sync.ViewIds;

public final class ChatNameLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the branch in invoke. Only 0 and 1 are handled; any other value makes invoke throw a
     * NullPointerException.
     */
    public final int kind;
    public final Object target;

    public ChatNameLambda(int kind, Object target) {
        // Arity 1 for the Kotlin Lambda base, matching the single argument of Function1.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        boolean z = true;
        if (i != 0) {
            if (i == 1) {
                String str = (String) obj;
                if (str != null) {
                    ((EditGroupChatDetailsFragment) this.target).chatDescription = str;
                } else {
                    // A null string fails Kotlin's non-null check for "it", which throws, so the
                    // throw on the next line is never reached.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            } else {
                throw null;
            }
        } else {
            String str2 = (String) obj;
            if (str2 != null) {
                EditGroupChatDetailsFragment editGroupChatDetailsFragment = (EditGroupChatDetailsFragment) this.target;
                editGroupChatDetailsFragment.chatName = str2;
                FloatingActionButton floatingActionButton = (FloatingActionButton) editGroupChatDetailsFragment.findViewCached(ViewIds.fab);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) floatingActionButton, "fab");
                // Saving needs a non-empty chat name
                if (str2.length() <= 0) {
                    // Example: "" has length 0, so z becomes false and the button is disabled;
                    // "Team" leaves z true and the button enabled.
                    z = false;
                }
                floatingActionButton.setEnabled(z);
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
