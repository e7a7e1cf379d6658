/*
 * Observes two values on the confirm-code screen, and id picks which one. Id 0 receives the timer
 * text and shows it in tvTimer through a formatted string. Id 1 receives whether the resend button
 * should show, and makes the timer and the resend button mutually exclusive. Views are looked up
 * through the fragment's findViewCached on every change.
 */
package unnamed;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.sync.ViewIds;
import app.confirmcode.ConfirmCodeFragment;

import com.evterex.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.extensions.ViewExtensions;

public final class ContactViewHolder<T> implements androidx.lifecycle.Observer<T> {
    /**
     * 0 handles the timer text and 1 the resend flag; other values throw a NullPointerException.
     */
    public final /* synthetic */ int id;
    public final /* synthetic */ Object fragment;

    public ContactViewHolder(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T value) {
        int id = this.id;
        if (id == 0) {
            String timerText = (String) value;
            TextView textView = (TextView) ((ConfirmCodeFragment) this.fragment).findViewCached(ViewIds.tvTimer);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvTimer");
            // The raw text is inserted as the format argument of screen_confirm_code_timer.
            textView.setText(((ConfirmCodeFragment) this.fragment).getResources().getString(R.string.screen_confirm_code_timer, timerText));
        } else if (id == 1) {
            Boolean isButtonVisible = (Boolean) value;
            TextView textView2 = (TextView) ((ConfirmCodeFragment) this.fragment).findViewCached(ViewIds.tvTimer);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tvTimer");
            // The timer shows exactly when the button is hidden; a null Boolean here throws on
            // unboxing, before the later check.
            ViewExtensions.visible(textView2, !isButtonVisible.booleanValue());
            AppCompatButton appCompatButton = (AppCompatButton) ((ConfirmCodeFragment) this.fragment).findViewCached(ViewIds.btnResend);
            Intrinsics.checkExpressionValueIsNotNull(appCompatButton, "btnResend");
            Intrinsics.checkExpressionValueIsNotNull(isButtonVisible, "isButtonVisible");
            ViewExtensions.visible(appCompatButton, isButtonVisible.booleanValue());
        } else {
            throw null;
        }
    }
}
