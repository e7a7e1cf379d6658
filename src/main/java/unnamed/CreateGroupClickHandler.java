/*
 * Click callback for the group-chat details screen, where $this is a
 * CreateGroupChatDetailsFragment. Id 0 returns to the member-selection screen. Id 1 reads the
 * name, description, photo and members held by the users view model and asks the repository to
 * create a group chat. The request runs through RxJava: errors go to ErrorLogLambda and success
 * goes to OpenChatLambda. The subscription is added to the view model's disposables so it can be
 * disposed with the view model's other work.
 */
package unnamed;

import app.chat.admin.CreateGroupChatDetailsFragment;
import app.chat.admin.CreateGroupChatDetailsViewModel;
import app.chat.admin.ErrorLogLambda;
import app.chat.admin.OpenChatLambda;
import app.chat.creategroup.screen.CreateGroupChatScreen;
import app.chat.model.ChatModelMappersKt;
import app.chat.model.UserUIModel;
import app.domain.entity.ParticipantDomainEntity;
import app.domain.usecase.chat.CreateChatUseCase;

import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import io.reactivex.rxkotlin.DisposableKt;
import app.util.rx.RxExtensions;

public final class CreateGroupClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final int $id;
  public final Object $this;

  public CreateGroupClickHandler(int paramInt, Object paramObject) {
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
      // Only create the group once it has a non-blank name
      if (!kotlin.text.StringsKt.isBlank((CharSequence)((CreateGroupChatDetailsFragment)$this).getUsersViewModel().getSearchText())) {
        CreateGroupChatDetailsViewModel viewModel = ((CreateGroupChatDetailsFragment)$this).getViewModel();
        // The users view model's search text serves as the group name, and its draft text serves
        // as the description.
        String groupName = ((CreateGroupChatDetailsFragment)$this).getUsersViewModel().getSearchText();
        String groupDescription = ((CreateGroupChatDetailsFragment)$this).getUsersViewModel().getDraftText();
        Uri photoUri = ((CreateGroupChatDetailsFragment)$this).getUsersViewModel().getImageUri();
        String path;
        File file;
        // A file is built only when an image URI with a non-null path exists. Otherwise null is
        // passed to createGroupChat as the photo.
        if (photoUri != null && (path = photoUri.getPath()) != null)
          file = new File(path);
        else
          file = null;
        Iterable members = ((CreateGroupChatDetailsFragment)$this).getUsersViewModel().getChatItems();
        if (groupName == null) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"groupName");
          throw null;
        }
        if (groupDescription == null) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"groupDescription");
          throw null;
        }
        if (members == null) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"members");
          throw null;
        }
        CreateChatUseCase createChatUseCase = viewModel.createChatUseCase;
        // The list is presized to the member count when members is a Collection, or to 10
        // otherwise. Each UserUIModel is then mapped to a participant in iteration order.
        ArrayList<ParticipantDomainEntity> participants = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(members, 10));
        for (UserUIModel user : (Iterable<UserUIModel>)members)
          participants.add(ChatModelMappersKt.toParticipantDomainEntity(user));
        io.reactivex.Single single = RxExtensions.applySchedulers(createChatUseCase.repository.createGroupChat(groupName, groupDescription, participants, false, file));
        OpenChatLambda onSuccess = new OpenChatLambda(viewModel);
        // No request is sent until subscribeBy subscribes to the Single.
        DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(single, ErrorLogLambda.INSTANCE, onSuccess), viewModel.disposables);
      }
      return kotlin.Unit.INSTANCE;
    }
    if ((View)paramView == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
      throw null;
    }
    ((CreateGroupChatDetailsFragment)$this).getViewModel().router.backTo(new CreateGroupChatScreen(false, 1));
    return kotlin.Unit.INSTANCE;
  }
}
