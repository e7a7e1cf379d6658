/*
 * Click callback for the country-code screen, where $this is a CountryCodeFragment. Id 1 hides the
 * keyboard and leaves the screen. Id 0 turns the header into an empty, editable, focused field and
 * raises the keyboard for it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import app.countrycode.ui.CountryCodeFragment;
import app.sync.ViewIds;
import app.ui.util.ShowKeyboardForViewTask;
import app.ui.extensions.ViewExtensions;

public final class HeaderEditClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final int $id;
  public final Object $this;

  public HeaderEditClickHandler(int paramInt, Object paramObject) {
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
      ((CountryCodeFragment)$this).hideKeyboard();
      ((CountryCodeFragment)$this).getViewModel().router.exit();
      return kotlin.Unit.INSTANCE;
    }
    if ((View)paramView == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
      throw null;
    }
    // The header EditText is fetched from the fragment's view cache; the clear, editable, focus
    // and keyboard steps run in that order.
    EditText localEditText = (EditText)((CountryCodeFragment)$this).findCachedView(ViewIds.edtHeader);
    localEditText.setText("");
    ViewExtensions.setEditable(localEditText, true);
    localEditText.requestFocus();
    // Showing the keyboard is posted rather than run directly, so it runs on a later pass of the
    // UI thread, after requestFocus.
    localEditText.post(new ShowKeyboardForViewTask(localEditText));
    return kotlin.Unit.INSTANCE;
  }
}
