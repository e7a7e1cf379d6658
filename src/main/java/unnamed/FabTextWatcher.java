/*
 * Text-change callback for CreateGroupChatDetailsFragment, reached through a CreateGroupHost
 * target, that copies typed text into the fragment's users view model. Kind 0 stores it as search
 * text and also drives the floating action button; kind 1 stores it only as draft text.
 */
package unnamed;

import app.sync.ViewIds;
import app.chat.admin.CreateGroupChatDetailsFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FabTextWatcher extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        boolean enabled;
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            String description = (String) obj;
            if (description != null) {
                CreateGroupChatDetailsFragment.usersViewModelOf(((CreateGroupHost) this.target).this$0).setDraftText(description);
                return Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
            throw null;
        }
        String name = (String) obj;
        if (name != null) {
            CreateGroupChatDetailsFragment.usersViewModelOf(((CreateGroupHost) this.target).this$0).setSearchText(name);
            // The fab must be present among the fragment's views; a missing one fails the null
            // check named fab.
            FloatingActionButton floatingActionButton = (FloatingActionButton) ((CreateGroupHost) this.target).this$0.findChildView(ViewIds.fab);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) floatingActionButton, "fab");
            // Enabled only for non-empty text: typing "a" enables the button and clearing back to
            // "" disables it, while a single space still counts.
            if (name.length() > 0) {
                enabled = true;
            } else {
                enabled = false;
            }
            floatingActionButton.setEnabled(enabled);
            return Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
        throw null;
    }

    public FabTextWatcher(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }
}
