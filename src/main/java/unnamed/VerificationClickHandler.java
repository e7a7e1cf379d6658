/*
 * Click callback for the confirmation-code screen, where $this is a ConfirmCodeFragment. Id 1
 * leaves the screen and id 0 requests a new code. The request hides the invalid-code message and
 * rebuilds the full number from two fragment arguments. It then clears the view model's blocked
 * and expired flags and sends the request wrapped by withProgress with EmitResendVisibility.
 * Failures go to ShowErrorMessage and success goes to SaveOtpId.
 */
package unnamed;

import app.confirmcode.ConfirmCodeFragment;
import app.confirmcode.ConfirmCodeViewModel;
import app.confirmcode.EmitResendVisibility;
import app.confirmcode.SaveOtpId;
import app.confirmcode.ShowErrorMessage;
import app.domain.usecase.auth.RequestCodeUseCase;

import android.os.Bundle;
import android.view.View;
import com.evterex.util.PhoneExtensions;
import app.util.rx.RxExtensions;
import io.reactivex.rxkotlin.DisposableKt;

public final class VerificationClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final int $id;
  public final Object $this;

  public VerificationClickHandler(int paramInt, Object paramObject) {
    super(1);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object invoke(Object paramView) {
    int i = $id;
    if (i != 0) {
      if (i != 1)
        throw null;
      if ((View)paramView == null) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
        throw null;
      }
      ((ConfirmCodeFragment)$this).getViewModel().router.exit();
      return kotlin.Unit.INSTANCE;
    }
    if ((View)paramView == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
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
    // A missing argument and a non-String value are treated alike, and the resend stops with
    // IllegalStateException.
    String str = (String)(!(localObject instanceof String) ? null : localObject);
    if (str == null) {
      throw new IllegalStateException("Arg CODE_NUMBER_EXTRA is missing");
    }
    Bundle localBundle1 = ((ConfirmCodeFragment)$this).getArguments();
    Object localObject1;
    if (localBundle1 != null)
      localObject1 = localBundle1.get("PHONE_NUMBER_EXTRA");
    else
      localObject1 = null;
    String phoneNumber = (String)(!(localObject1 instanceof String) ? null : localObject1);
    if (phoneNumber == null) {
      throw new IllegalStateException("Arg PHONE_NUMBER_EXTRA is missing");
    }
    // Both flags are reset before the request is sent.
    localViewModel.threeTimesBlocked = false;
    localViewModel.codeExpired = false;
    RequestCodeUseCase requestCodeUseCase = localViewModel.requestCodeUseCase;
    // The code argument is prefixed to the number before normalising, so "+1" and "5550100" are
    // joined as "+15550100" first.
    String text = PhoneExtensions.normalize(str + phoneNumber);
    if (text == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"text");
      throw null;
    }
    io.reactivex.Single single = RxExtensions.withProgress(RxExtensions.applySchedulers(requestCodeUseCase.repository.requestCode(text)), new EmitResendVisibility(localViewModel));
    SaveOtpId onSuccess = new SaveOtpId(localViewModel);
    // The subscription is added to the view model's disposables, next to its other work.
    DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(single, new ShowErrorMessage(localViewModel), onSuccess), localViewModel.disposables);
    return kotlin.Unit.INSTANCE;
  }
}
