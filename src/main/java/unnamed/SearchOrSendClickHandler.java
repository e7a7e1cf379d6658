/*
 * Click callback for the recipients screen, where $this is a RecipientsFragment. Id 0 toggles the
 * search view and its button icon, and id 1 triggers the view model's navigateBack. Id 2 forwards
 * to every recipient in the adapter. It switches on the ForwardViewModel's progress flag, maps
 * each recipient to its own stream through ForwardMessageMapper and merges the streams with
 * flatMap. Errors go to LoadingErrorHandler and completion goes to ForwardConfirmAction with the
 * recipient list; individual items are ignored. The subscription is kept in the ForwardViewModel's
 * disposables.
 */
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
import io.reactivex.rxkotlin.DisposableKt;
import app.util.rx.RxExtensions;
import app.ui.extensions.ViewExtensions;

public final class SearchOrSendClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final int $id;
  public final Object $this;

  public SearchOrSendClickHandler(int paramInt, Object paramObject) {
    super(1);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object invoke(Object paramView) {
    int i = $id;
    if (i != 0) {
      if (i != 1) {
        if (i != 2)
          throw null;
        if ((View)paramView == null) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
          throw null;
        }
        ((RecipientsFragment)$this).hideKeyboard();
        // The lazy delegate creates the ForwardViewModel on first access and returns the same
        // instance on later clicks.
        kotlin.Lazy localLazy = ((RecipientsFragment)$this).forwardViewModel$delegate;
        kotlin.reflect.KProperty localProperty = RecipientsFragment.$$delegatedProperties[1];
        ForwardViewModel localForwardViewModel = (ForwardViewModel)localLazy.getValue();
        // Recipients are read from the adapter at click time; a null list throws before any
        // progress is shown.
        List<RecipientUIModel> localList = ((RecipientsFragment)$this).recipientsAdapter.recipients;
        if (localList == null) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"recipients");
          throw null;
        }
        // Progress is switched on before subscribing, so it is already true when the first
        // recipient is processed.
        localForwardViewModel.getProgress().setValue(Boolean.valueOf(true));
        // flatMap subscribes to the per-recipient streams concurrently, so forwards to different
        // recipients can finish in any order.
        io.reactivex.Flowable localFlowable = io.reactivex.Flowable.fromIterable(localList).flatMap(new ForwardMessageMapper(localForwardViewModel));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localFlowable, "Flowable.fromIterable(re\u2026ble<Any>()\n\n            }");
        DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(RxExtensions.applySchedulers(localFlowable), new LoadingErrorHandler(localForwardViewModel),
                new ForwardConfirmAction(localForwardViewModel, localList), it -> kotlin.Unit.INSTANCE), localForwardViewModel.disposables);
        return kotlin.Unit.INSTANCE;
      }
      if ((View)paramView == null) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
        throw null;
      }
      ((RecipientsFragment)$this).getViewModel().navigateBack.a();
      return kotlin.Unit.INSTANCE;
    }
    if ((View)paramView == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
      throw null;
    }
    RecipientsFragment localRecipientsFragment = (RecipientsFragment)$this;
    SearchView localSearchView = (SearchView)localRecipientsFragment.findCachedView(ViewIds.searchView);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localSearchView, "searchView");
    // Whether the search view is visible is the toggle state: visible means this click hides it.
    if (ViewExtensions.isVisible(localSearchView)) {
      SearchView localSearchView1 = (SearchView)localRecipientsFragment.findCachedView(ViewIds.searchView);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localSearchView1, "searchView");
      ViewExtensions.gone(localSearchView1);
      ((ImageButton)localRecipientsFragment.findCachedView(ViewIds.btnSearch)).setImageResource(R.drawable.ic_search_black_24);
      // Clear the query once the search view is hidden
      ((SearchView)localRecipientsFragment.findCachedView(ViewIds.searchView)).setQuery("", false);
    } else {
      SearchView localSearchView1 = (SearchView)localRecipientsFragment.findCachedView(ViewIds.searchView);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localSearchView1, "searchView");
      ViewExtensions.visible(localSearchView1);
      ((ImageButton)localRecipientsFragment.findCachedView(ViewIds.btnSearch)).setImageResource(R.drawable.ic_close_grey_24);
    }
    return kotlin.Unit.INSTANCE;
  }
}
