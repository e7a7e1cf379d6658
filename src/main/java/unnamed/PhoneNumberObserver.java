package unnamed;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;

import app.auth.phone.PhoneNumberFragment;
import app.sync.ViewIds;

/**
 * Observer bound to a PhoneNumberFragment. Id 0 sets the phone field error, id 1 acts on the
 * activity and id 2 enables the send button.
 */
public final class PhoneNumberObserver<T> implements q2.q.u<T> {
  public final int $id;
  public final Object $this;

  public PhoneNumberObserver(int paramInt, Object paramObject) {
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final void a(T paramT) {
    int i = $id;
    if (i != 0) {
      if (i != 1) {
        if (i != 2)
          throw null;
        Boolean localBoolean = (Boolean)paramT;
        Button localButton = (AppCompatButton)((PhoneNumberFragment)$this).findCachedView(ViewIds.btnSend);
        t2.t.c.i.a(localButton, "btnSend");
        t2.t.c.i.a(localBoolean, "it");
        localButton.setEnabled(localBoolean);
        return;
      }
      Boolean localBoolean = (Boolean)paramT;
      // With no activity nothing happens. The Boolean value itself is never read.
      q2.n.d.d localActivity = ((PhoneNumberFragment)$this).getActivity();
      if (localActivity != null)
        a.j.a.c.d.r.j.d(localActivity);
      return;
    }
    // The string goes straight to setError, so a null value clears the error.
    String str = (String)paramT;
    TextInputLayout localTextInputLayout = (TextInputLayout)((PhoneNumberFragment)$this).findCachedView(ViewIds.layoutPhoneNumber);
    t2.t.c.i.a(localTextInputLayout, "layoutPhoneNumber");
    localTextInputLayout.setError(str);
  }
}
