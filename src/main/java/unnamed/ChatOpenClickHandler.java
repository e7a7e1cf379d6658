package unnamed;

import app.profile.other.OtherProfileFragment;
import app.profile.other.UserProfileViewModel;
import app.chat.model.UserUIModel;

import com.evterex.presentation.main.chat.ChatActivity;

import android.view.View;

/**
 * $this must be an OtherProfileFragment. Id 0 routes back, and id 1 routes back and then opens a
 * chat with the current user.
 */
public final class ChatOpenClickHandler extends t2.t.c.j implements t2.t.b.b {
  public final int $id;
  public final Object $this;

  public ChatOpenClickHandler(int paramInt, Object paramObject) {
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
      UserProfileViewModel localUserProfileViewModel = ((OtherProfileFragment)$this).getViewModel();
      // The router call runs before the user check, so with no current user it has already
      // happened when the throw occurs.
      localUserProfileViewModel.router.a();
      z2.a.a.f localRouter = localUserProfileViewModel.router;
      UserUIModel localUser = localUserProfileViewModel.currentUser;
      if (localUser == null) {
        t2.t.c.i.b("user");
        throw null;
      }
      localRouter.b(new ChatActivity.ChatActivityIntentBuilder(null, localUser, false, 4));
      return t2.n.a;
    }
    if ((View)paramView == null) {
      t2.t.c.i.a("it");
      throw null;
    }
    ((OtherProfileFragment)$this).getViewModel().router.a();
    return t2.n.a;
  }
}
