package unnamed;

import app.chat.recipient.list.ForwardConfirmAction;
import app.chat.recipient.list.ForwardMessageMapper;
import app.chat.recipient.list.ForwardViewModel;
import app.chat.recipient.list.LoadingErrorHandler;
import app.chat.recipient.list.RecipientsFragment;
import app.chat.model.RecipientUIModel;
import app.sync.ViewIds;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;

import com.evterex.R;

import java.util.List;

/**
 * $this must be a RecipientsFragment. Id 0 toggles search, id 1 navigates back and id 2 forwards
 * to the chosen recipients. Other ids throw NullPointerException.
 */
public final class SearchOrSendClickHandler extends t2.t.c.j implements t2.t.b.b {
  public final int $id;
  public final Object $this;

  public SearchOrSendClickHandler(int paramInt, Object paramObject) {
    super(1);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object b(Object paramView) {
    int i = $id;
    if (i != 0) {
      if (i != 1) {
        if (i != 2)
          throw null;
        if ((View)paramView == null) {
          t2.t.c.i.a("it");
          throw null;
        }
        ((RecipientsFragment)$this).hideKeyboard();
        // The forward view model is read through its lazy delegate.
        t2.d localLazy = ((RecipientsFragment)$this).forwardViewModel$delegate;
        t2.v.e localProperty = RecipientsFragment.$$delegatedProperties[1];
        ForwardViewModel localForwardViewModel = (ForwardViewModel)localLazy.getValue();
        // Uses the adapter's recipients list as it is at click time. A null list throws before
        // progress is shown.
        List<RecipientUIModel> localList = ((RecipientsFragment)$this).recipientsAdapter.recipients;
        if (localList == null) {
          t2.t.c.i.a("recipients");
          throw null;
        }
        // Progress is set to true before the stream is built.
        localForwardViewModel.getProgress().b(Boolean.valueOf(true));
        // Recipients are emitted one at a time from the list and each is mapped through
        // ForwardMessageMapper.
        s2.b.h localFlowable = s2.b.h.a(localList).a(new ForwardMessageMapper(localForwardViewModel));
        t2.t.c.i.a(localFlowable, "Flowable.fromIterable(re\u2026ble<Any>()\n\n            }");
        // Errors go to LoadingErrorHandler, and ForwardConfirmAction receives the same list. The
        // subscription is added to the forward view model's disposables.
        a.j.a.c.d.r.j.a(s2.b.g0.a_2.a(a.j.a.c.d.r.j.a(localFlowable), new LoadingErrorHandler(localForwardViewModel),
                new ForwardConfirmAction(localForwardViewModel, localList), null, 4), localForwardViewModel.disposables);
        return t2.n.a;
      }
      if ((View)paramView == null) {
        t2.t.c.i.a("it");
        throw null;
      }
      ((RecipientsFragment)$this).getViewModel().navigateBack.a();
      return t2.n.a;
    }
    if ((View)paramView == null) {
      t2.t.c.i.a("it");
      throw null;
    }
    RecipientsFragment localRecipientsFragment = (RecipientsFragment)$this;
    SearchView localSearchView = (SearchView)localRecipientsFragment.findCachedView(ViewIds.searchView);
    t2.t.c.i.a(localSearchView, "searchView");
    // After this branch the button shows the search icon, and after the other it shows the close
    // icon.
    if (a.j.a.c.d.r.j.d(localSearchView)) {
      SearchView localSearchView1 = (SearchView)localRecipientsFragment.findCachedView(ViewIds.searchView);
      t2.t.c.i.a(localSearchView1, "searchView");
      a.j.a.c.d.r.j.b(localSearchView1);
      ((ImageButton)localRecipientsFragment.findCachedView(ViewIds.btnSearch)).setImageResource(R.drawable.ic_search_black_24);
      // Clear the query once the search view is hidden
      ((SearchView)localRecipientsFragment.findCachedView(ViewIds.searchView)).a("", false);
    } else {
      SearchView localSearchView1 = (SearchView)localRecipientsFragment.findCachedView(ViewIds.searchView);
      t2.t.c.i.a(localSearchView1, "searchView");
      a.j.a.c.d.r.j.e(localSearchView1);
      ((ImageButton)localRecipientsFragment.findCachedView(ViewIds.btnSearch)).setImageResource(R.drawable.ic_close_grey_24);
    }
    return t2.n.a;
  }
}
