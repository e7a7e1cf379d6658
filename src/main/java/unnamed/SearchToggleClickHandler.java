/*
 * Click callback for the group-creation member picker, where $this is a CreateGroupChatFragment.
 * Id 0 toggles the search view and its button icon. Id 1 hides the keyboard and leaves the screen.
 * Id 2 copies the selected users into the users view model's chat items and opens the group
 * details screen. The chat items are cleared and refilled on every id 2 click, so they match the
 * current selection even when navigation does not happen.
 */
package unnamed;

import app.chat.admin.CreateGroupChatDetailsFragment;
import app.chat.creategroup.CreateGroupChatFragment;
import app.sync.ViewIds;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;

import com.evterex.R;
import app.ui.extensions.ViewExtensions;

public final class SearchToggleClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final int $id;
  public final Object $this;

  public SearchToggleClickHandler(int paramInt, Object paramObject) {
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
        ((CreateGroupChatFragment)$this).getUsersViewModel().getChatItems().clear();
        ((CreateGroupChatFragment)$this).getUsersViewModel().getChatItems().addAll(((CreateGroupChatFragment)$this).selectedUsers);
        // Navigation needs more than one selected user. With 0 or 1 selected, the chat items are
        // still replaced but the screen stays.
        if (((CreateGroupChatFragment)$this).selectedUsers.size() > 1)
          ((CreateGroupChatFragment)$this).getViewModel().router.navigateTo(new CreateGroupChatDetailsFragment.FragmentFactory());
        return kotlin.Unit.INSTANCE;
      }
      if ((View)paramView == null) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
        throw null;
      }
      ((CreateGroupChatFragment)$this).hideKeyboard();
      ((CreateGroupChatFragment)$this).getViewModel().router.exit();
      return kotlin.Unit.INSTANCE;
    }
    if ((View)paramView == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
      throw null;
    }
    CreateGroupChatFragment localCreateGroupChatFragment = (CreateGroupChatFragment)$this;
    SearchView localSearchView = (SearchView)localCreateGroupChatFragment.findCachedView(ViewIds.searchView);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localSearchView, "searchView");
    // Unlike the toggle on the recipients screen, hiding the search view here leaves its query
    // text unchanged.
    if (ViewExtensions.isVisible(localSearchView)) {
      SearchView localSearchView1 = (SearchView)localCreateGroupChatFragment.findCachedView(ViewIds.searchView);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localSearchView1, "searchView");
      ViewExtensions.gone(localSearchView1);
      ((ImageButton)localCreateGroupChatFragment.findCachedView(ViewIds.btnSearch)).setImageResource(R.drawable.ic_search_black_24);
    } else {
      SearchView localSearchView1 = (SearchView)localCreateGroupChatFragment.findCachedView(ViewIds.searchView);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localSearchView1, "searchView");
      ViewExtensions.visible(localSearchView1);
      ((ImageButton)localCreateGroupChatFragment.findCachedView(ViewIds.btnSearch)).setImageResource(R.drawable.ic_close_grey_24);
    }
    return kotlin.Unit.INSTANCE;
  }
}
