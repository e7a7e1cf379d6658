package unnamed;

import app.confirmcode.ConfirmCodeFragment;
import app.confirmcode.ConfirmCodeViewModel;
import app.confirmcode.EmitResendVisibility;
import app.confirmcode.SaveOtpId;
import app.confirmcode.ShowErrorMessage;
import app.domain.usecase.auth.RequestCodeUseCase;

import android.os.Bundle;
import android.view.View;

/**
 * $this must be a ConfirmCodeFragment. Id 0 requests a new code and id 1 routes back. Other ids
 * throw NullPointerException.
 */
public final class VerificationClickHandler extends t2.t.c.j implements t2.t.b.b {
  public final int $id;
  public final Object $this;

  public VerificationClickHandler(int paramInt, Object paramObject) {
    super(1);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object b(Object paramView) {
    int i = $id;
    if (i != 0) {
      if (i != 1)
        throw null;
      if ((View)paramView == null) {
        t2.t.c.i.a("it");
        throw null;
      }
      ((ConfirmCodeFragment)$this).getViewModel().router.a();
      return t2.n.a;
    }
    if ((View)paramView == null) {
      t2.t.c.i.a("it");
      throw null;
    }
    ConfirmCodeFragment.hideInvalidCode((ConfirmCodeFragment)$this);
    ConfirmCodeViewModel localViewModel = ((ConfirmCodeFragment)$this).getViewModel();
    Bundle localBundle = ((ConfirmCodeFragment)$this).getArguments();
    Object localObject;
    if (localBundle != null)
      localObject = localBundle.get("CODE_NUMBER_EXTRA");
    else
      localObject = null;
    // Both arguments must be present as Strings. A missing or non-String CODE_NUMBER_EXTRA or
    // PHONE_NUMBER_EXTRA throws, and no request is sent.
    String str = (String)(!(localObject instanceof String) ? null : localObject);
    if (str == null) {
      a.j.a.c.d.r.j.a("Arg CODE_NUMBER_EXTRA is missing");
      throw null;
    }
    Bundle localBundle1 = ((ConfirmCodeFragment)$this).getArguments();
    Object localObject1;
    if (localBundle1 != null)
      localObject1 = localBundle1.get("PHONE_NUMBER_EXTRA");
    else
      localObject1 = null;
    String phoneNumber = (String)(!(localObject1 instanceof String) ? null : localObject1);
    if (phoneNumber == null) {
      a.j.a.c.d.r.j.a("Arg PHONE_NUMBER_EXTRA is missing");
      throw null;
    }
    // Both flags are cleared before the new request, so a resend starts without them.
    localViewModel.threeTimesBlocked = false;
    localViewModel.codeExpired = false;
    RequestCodeUseCase requestCodeUseCase = localViewModel.requestCodeUseCase;
    // The code number goes before the phone number, so "1" and "5550100" become "15550100" before
    // the helper call.
    String text = a.j.a.c.d.r.j.f(str + phoneNumber);
    if (text == null) {
      t2.t.c.i.a("text");
      throw null;
    }
    // EmitResendVisibility is attached to the request itself. Success goes to SaveOtpId and errors
    // to ShowErrorMessage, and the subscription joins disposables.
    s2.b.u single = a.j.a.c.d.r.j.a(requestCodeUseCase.repository.requestCode(text), new EmitResendVisibility(localViewModel));
    SaveOtpId onSuccess = new SaveOtpId(localViewModel);
    a.j.a.c.d.r.j.a(s2.b.g0.a_2.a(single, new ShowErrorMessage(localViewModel), onSuccess), localViewModel.disposables);
    return t2.n.a;
  }
}
