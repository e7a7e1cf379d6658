package unnamed;

import android.view.View;
import android.widget.EditText;

import app.countrycode.ui.CountryCodeFragment;
import app.sync.ViewIds;
import app.ui.util.ShowKeyboardForViewTask;

/**
 * $this must be a CountryCodeFragment. Id 0 starts header editing, and id 1 hides the keyboard and
 * raises backEvent.
 */
public final class HeaderEditClickHandler extends t2.t.c.j implements t2.t.b.b {
  public final int $id;
  public final Object $this;

  public HeaderEditClickHandler(int paramInt, Object paramObject) {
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
      ((CountryCodeFragment)$this).hideKeyboard();
      ((CountryCodeFragment)$this).getViewModel().backEvent.a();
      return t2.n.a;
    }
    if ((View)paramView == null) {
      t2.t.c.i.a("it");
      throw null;
    }
    EditText localEditText = (EditText)((CountryCodeFragment)$this).findCachedView(ViewIds.edtHeader);
    localEditText.setText("");
    a.j.a.c.d.r.j.a(localEditText, true);
    localEditText.requestFocus();
    // Posted so the keyboard is shown on a later pass of the view's message queue, after the focus
    // request.
    localEditText.post(new ShowKeyboardForViewTask(localEditText));
    return t2.n.a;
  }
}
