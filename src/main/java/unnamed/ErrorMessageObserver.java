/*
 * LiveData observer that shows a confirm-code error on a ConfirmCodeFragment, with the text taken
 * from string resources through the ConfirmCodeViewModel target. Kinds 0 to 2 each show one fixed
 * message on every change and ignore the emitted value. Kind 3 reads the value as a Boolean and
 * shows the attempts-exceeded message only when it is true.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.confirmcode.ConfirmCodeFragment;
import app.confirmcode.ConfirmCodeViewModel;
import com.evterex.R;

public final class ErrorMessageObserver<T> implements Observer<T> {
    public final int kind;
    public final Object target;
    /**
     * The fragment that shows the message; it is the constructor's third argument, after the view
     * model.
     */
    public final Object view;

    @Override
    public final void onChanged(T t) {
        switch (this.kind) {
            case 0:
                ConfirmCodeFragment.showInvalidCode((ConfirmCodeFragment) this.view, ((ConfirmCodeViewModel) this.target).getString(R.string.confirm_error_wrong_otp));
                return;
            case 1:
                ConfirmCodeFragment.showInvalidCode((ConfirmCodeFragment) this.view, ((ConfirmCodeViewModel) this.target).getString(R.string.confirm_error_3_times));
                return;
            case 2:
                ConfirmCodeFragment.showInvalidCode((ConfirmCodeFragment) this.view, ((ConfirmCodeViewModel) this.target).getString(R.string.confirm_error_otp_expired));
                return;
            case 3:
                Boolean show = (Boolean) t;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) show, "show");
                // A false value shows nothing and clears nothing.
                if (show.booleanValue()) {
                    ConfirmCodeFragment.showInvalidCode((ConfirmCodeFragment) this.view, ((ConfirmCodeViewModel) this.target).getString(R.string.confirm_error_otp_attempts_exceeded));
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public ErrorMessageObserver(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.view = obj2;
    }
}
