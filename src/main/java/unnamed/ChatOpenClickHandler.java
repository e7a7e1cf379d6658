/*
 * Click callback for a view on another user's profile screen, where $this is an
 * OtherProfileFragment and $id picks the action. Id 0 only leaves the screen through the view
 * model's router. Id 1 leaves it and then opens a chat with the profile's user.
 */
package unnamed;

import app.profile.other.OtherProfileFragment;
import app.profile.other.UserProfileViewModel;
import app.chat.model.UserUIModel;

import com.evterex.presentation.main.chat.ChatActivity;

import android.view.View;

public final class ChatOpenClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final int $id;
  public final Object $this;

  public ChatOpenClickHandler(int paramInt, Object paramObject) {
    super(1);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object invoke(Object paramView) {
    int i = $id;
    if (i != 0) {
      // Any id other than 0 or 1 throws a NullPointerException.
      if (i != 1)
        throw null;
      if ((View)paramView == null) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
        throw null;
      }
      // Exit is issued before navigateTo, so the chat screen is pushed only after the profile
      // screen is left.
      UserProfileViewModel localUserProfileViewModel = ((OtherProfileFragment)$this).getViewModel();
      localUserProfileViewModel.router.exit();
      ru.terrakok.cicerone.Router localRouter = localUserProfileViewModel.router;
      UserUIModel localUser = localUserProfileViewModel.user;
      // user is a late-initialised property; reading it before it is set throws, and no chat is
      // opened.
      if (localUser == null) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("user");
        throw null;
      }
      localRouter.navigateTo(new ChatActivity.ChatActivityIntentBuilder(null, localUser, false));
      return kotlin.Unit.INSTANCE;
    }
    if ((View)paramView == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
      throw null;
    }
    ((OtherProfileFragment)$this).getViewModel().router.exit();
    return kotlin.Unit.INSTANCE;
  }
}
