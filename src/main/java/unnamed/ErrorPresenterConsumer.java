/*
 * Forwards an error to ChatDetailsViewModel.handleError and returns Unit; ids 0 and 1 behave the
 * same, and any other id throws a NullPointerException.
 */
package unnamed;

import app.chat.details.ChatDetailsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorPresenterConsumer extends Lambda implements Function1 {
    public final /* synthetic */ int id;
    /**
     * Cast to ChatDetailsViewModel on every call.
     */
    public final /* synthetic */ Object viewModel;

    public ErrorPresenterConsumer(int id, Object viewModel) {
        super(1);
        this.id = id;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int id = this.id;
        if (id == 0) {
            Throwable error = (Throwable) obj;
            if (error != null) {
                ((ChatDetailsViewModel) this.viewModel).handleError(error);
                return Unit.INSTANCE;
            }
            // Reached only when the throwable is null; the check for it then throws.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 1) {
            Throwable error2 = (Throwable) obj;
            if (error2 != null) {
                ((ChatDetailsViewModel) this.viewModel).handleError(error2);
                return Unit.INSTANCE;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            throw null;
        }
    }
}
