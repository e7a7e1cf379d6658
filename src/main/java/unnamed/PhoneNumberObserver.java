/*
 * LiveData observer for the phone-number screen, where $this is a PhoneNumberFragment and $id
 * decides which value type it expects. Id 0 shows a String as the error of the phone input layout.
 * Id 1 hides the keyboard whenever a value arrives. Id 2 enables or disables the send button from
 * a Boolean.
 */
package unnamed;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;

import app.auth.phone.PhoneNumberFragment;
import app.sync.ViewIds;
import app.util.ContextExtensions;

public final class PhoneNumberObserver<T> implements androidx.lifecycle.Observer<T> {
  public final int $id;
  public final Object $this;

  public PhoneNumberObserver(int paramInt, Object paramObject) {
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final void onChanged(T paramT) {
    int i = $id;
    if (i != 0) {
      if (i != 1) {
        if (i != 2)
          throw null;
        Boolean localBoolean = (Boolean)paramT;
        Button localButton = (AppCompatButton)((PhoneNumberFragment)$this).findCachedView(ViewIds.btnSend);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localButton, "btnSend");
        // A null Boolean fails here with a NullPointerException before setEnabled would unbox it.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localBoolean, "it");
        localButton.setEnabled(localBoolean);
        return;
      }
      // The Boolean itself is never read: any emission hides the keyboard, and nothing happens
      // while the fragment has no activity.
      Boolean localBoolean = (Boolean)paramT;
      androidx.fragment.app.FragmentActivity localActivity = ((PhoneNumberFragment)$this).getActivity();
      if (localActivity != null)
        ContextExtensions.hideKeyboard(localActivity);
      return;
    }
    String str = (String)paramT;
    TextInputLayout localTextInputLayout = (TextInputLayout)((PhoneNumberFragment)$this).findCachedView(ViewIds.layoutPhoneNumber);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localTextInputLayout, "layoutPhoneNumber");
    // A null string clears any error currently shown on the layout.
    localTextInputLayout.setError(str);
  }
}
