/*
 * Error callback for a contact chat view model. For ids 0, 1 and 2 it passes the Throwable to
 * ContactChatViewModel.handleError and returns Unit. A null throwable fails the check for the
 * parameter named it, and an id outside 0 to 2 throws a NullPointerException.
 */
package unnamed;

import app.ui.contacts.chat.ContactChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorForwarder extends Lambda implements Function1 {
    public final /* synthetic */ int id;
    /**
     * Cast to ContactChatViewModel each time an error arrives.
     */
    public final /* synthetic */ Object viewModel;

    public ErrorForwarder(int id, Object viewModel) {
        super(1);
        this.id = id;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        if (id == 0) {
            // All three branches behave the same; the id only tells instances apart.
            Throwable error = (Throwable) obj;
            if (error != null) {
                ((ContactChatViewModel) this.viewModel).handleError(error);
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 1) {
            Throwable error2 = (Throwable) obj;
            if (error2 != null) {
                ((ContactChatViewModel) this.viewModel).handleError(error2);
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 2) {
            Throwable error3 = (Throwable) obj;
            if (error3 != null) {
                ((ContactChatViewModel) this.viewModel).handleError(error3);
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            throw null;
        }
    }
}
