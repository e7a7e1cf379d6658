/*
 * Click callback for the buttons of the about-app screen, where $this is an AboutAppFragment and
 * $id picks the action. Id 0 leaves the screen and id 1 opens an email composer. Ids 2, 3 and 4
 * push an info screen for FAQ, privacy policy and terms through the view model's router. Each case
 * rejects a null view with a NullPointerException before acting, then returns Unit. Ids above 4
 * throw.
 */
package unnamed;

import app.ui.aboutapp.AboutAppFragment;
import app.ui.aboutapp.info.InfoFragment;
import app.ui.aboutapp.info.InfoType;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ContactClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  // Selects which button of the about screen this handler serves
  public final int $id;
  /**
   * The fragment this handler acts on; it is cast to AboutAppFragment on every use.
   */
  public final Object $this;

  public ContactClickHandler(int paramInt, Object paramObject) {
    super(1);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object invoke(Object paramView) {
    int i = $id;
    if (i != 0) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            if (i != 4)
              throw null;
            if ((View)paramView == null) {
              kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
              throw null;
            }
            ((AboutAppFragment)$this).getViewModel().getRouter().navigateTo(new InfoFragment.InfoScreen(1, InfoType.TermsInfoType.INSTANCE));
            return kotlin.Unit.INSTANCE;
          }
          if ((View)paramView == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
            throw null;
          }
          ((AboutAppFragment)$this).getViewModel().getRouter().navigateTo(new InfoFragment.InfoScreen(1, InfoType.PrivacyPolicyInfoType.INSTANCE));
          return kotlin.Unit.INSTANCE;
        }
        if ((View)paramView == null) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
          throw null;
        }
        ((AboutAppFragment)$this).getViewModel().getRouter().navigateTo(new InfoFragment.InfoScreen(1, InfoType.FaqInfoType.INSTANCE));
        return kotlin.Unit.INSTANCE;
      }
      if ((View)paramView == null) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
        throw null;
      }
      // getActivity returns null once the fragment is detached, and in that case the click does
      // nothing.
      Context localContext = ((AboutAppFragment)$this).getActivity();
      if (localContext != null) {
        // SENDTO with a bare mailto: URI restricts the matching apps to email handlers. The
        // recipient travels in the EMAIL extra as a one-element array.
        Intent localIntent = new Intent("android.intent.action.SENDTO");
        localIntent.setData(Uri.parse("mailto:"));
        localIntent.putExtra("android.intent.extra.EMAIL", new String[] { "support@mail.example" });
        // Subject and body are empty, so these extras are never added
        if ("".length() > 0)
          localIntent.putExtra("android.intent.extra.SUBJECT", "");
        if ("".length() > 0)
          localIntent.putExtra("android.intent.extra.TEXT", "");
        // startActivity is called only when some app can handle the intent. On a device with no
        // email app the click is ignored instead of raising ActivityNotFoundException.
        if (localIntent.resolveActivity(localContext.getPackageManager()) != null)
          localContext.startActivity(localIntent);
      }
      return kotlin.Unit.INSTANCE;
    }
    if ((View)paramView == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
      throw null;
    }
    ((AboutAppFragment)$this).getViewModel().getRouter().exit();
    return kotlin.Unit.INSTANCE;
  }
}
