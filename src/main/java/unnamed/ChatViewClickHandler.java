/*
 * Click handlers for the member picker screen (AddMembersFragment), and id picks the action. Id 0
 * toggles the search field and swaps the search button icon, and id 1 leaves the screen. Id 2
 * copies the picked members into the members view model. It then either exits when saveToViewModel
 * is set, or passes the difference between old and new members to the chat's add and remove use
 * cases and navigates once both finish. Each branch needs a non-null View and returns Unit.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;

import app.sync.ViewIds;
import app.domain.entity.ParticipantDomainEntity;
import app.chat.contacts2.ChatUsersAdder;
import app.chat.contacts2.ChatUsersRemover;
import app.chat.model.ChatModelMappersKt;
import app.chat.model.UserUIModel;
import app.chat.details.AddMembersFragment;
import app.chat.details.ChatUsersViewModel;
import app.chat.details.LogChatError;
import app.chat.details.NavigateHomeAction;

import com.evterex.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.extensions.ViewExtensions;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.collections.CollectionsKt;
import app.util.rx.RxExtensions;

public final class ChatViewClickHandler extends Lambda implements Function1 {
    /**
     * 0, 1 or 2; other values throw a NullPointerException.
     */
    public final /* synthetic */ int id;
    public final /* synthetic */ Object fragment;

    public ChatViewClickHandler(int id, Object fragment) {
        super(1);
        this.id = id;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        if (id == 0) {
            View view = (View) obj;
            if (view != null) {
                AddMembersFragment addMembersFragment = (AddMembersFragment) this.fragment;
                SearchView searchView = (SearchView) addMembersFragment.findViewCached(ViewIds.searchView);
                Intrinsics.checkExpressionValueIsNotNull(searchView, "searchView");
                // The search field's current visibility decides the direction: a visible field is
                // hidden and gets the search icon back.
                if (ViewExtensions.isVisible(searchView)) {
                    SearchView searchView2 = (SearchView) addMembersFragment.findViewCached(ViewIds.searchView);
                    Intrinsics.checkExpressionValueIsNotNull(searchView2, "searchView");
                    ViewExtensions.gone(searchView2);
                    ((ImageButton) addMembersFragment.findViewCached(ViewIds.btnSearch)).setImageResource(R.drawable.ic_search_black_24);
                    return unit;
                }
                SearchView searchView3 = (SearchView) addMembersFragment.findViewCached(ViewIds.searchView);
                Intrinsics.checkExpressionValueIsNotNull(searchView3, "searchView");
                // Opening path; the close icon shows that the next click will hide the field
                // again.
                ViewExtensions.visible(searchView3);
                ((ImageButton) addMembersFragment.findViewCached(ViewIds.btnSearch)).setImageResource(R.drawable.ic_close_grey_24);
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 1) {
            View view2 = (View) obj;
            if (view2 != null) {
                ((AddMembersFragment) this.fragment).getViewModel().router.exit();
                return unit;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else if (id == 2) {
            View view3 = (View) obj;
            if (view3 != null) {
                AddMembersFragment addMembersFragment2 = (AddMembersFragment) this.fragment;
                // Snapshot of the members the view model held before this edit; it must be taken
                // before the clear below, or the old members would be lost.
                ArrayList<UserUIModel> currentMembers = new ArrayList<>();
                currentMembers.addAll(AddMembersFragment.getMembersViewModel(addMembersFragment2).getSelectedMembers());
                ArrayList<UserUIModel> selectedMembers = new ArrayList<>();
                // Copy of the members picked on this screen, which becomes the new member set.
                selectedMembers.addAll(((AddMembersFragment) this.fragment).selectedMembers);
                // The view model's selection is replaced with the fragment's picks, so both lists
                // agree from here on.
                AddMembersFragment.getMembersViewModel((AddMembersFragment) this.fragment).getSelectedMembers().clear();
                AddMembersFragment.getMembersViewModel((AddMembersFragment) this.fragment).getSelectedMembers().addAll(((AddMembersFragment) this.fragment).selectedMembers);
                AddMembersFragment addMembersFragment3 = (AddMembersFragment) this.fragment;
                // With saveToViewModel set, the selection stored above is the result, and neither
                // use case is called.
                if (addMembersFragment3.saveToViewModel) {
                    addMembersFragment3.getViewModel().router.exit();
                    return unit;
                }
                ChatUsersViewModel viewModel = addMembersFragment3.getViewModel();
                if (viewModel != null) {
                    // Members are compared by getId strings rather than as objects; the initial
                    // capacity is the list's size, or 10 for a non-Collection.
                    ArrayList<String> currentIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentMembers, 10));
                    for (UserUIModel member : currentMembers) {
                        currentIds.add(member.getId());
                    }
                    ArrayList<String> selectedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedMembers, 10));
                    for (UserUIModel member : selectedMembers) {
                        selectedIds.add(member.getId());
                    }
                    // Members held before but no longer selected are removed; for example, old {a,
                    // b} and new {b, c} give remove {a} and, below, add {c}.
                    ArrayList<UserUIModel> membersToRemove = new ArrayList<>();
                    for (UserUIModel member : currentMembers) {
                        if (!selectedIds.contains(member.getId())) {
                            membersToRemove.add(member);
                        }
                    }
                    // Selected members missing from the old set are added; a member picked twice
                    // would appear twice here.
                    ArrayList<UserUIModel> membersToAdd = new ArrayList<>();
                    for (UserUIModel member : selectedMembers) {
                        if (!currentIds.contains(member.getId())) {
                            membersToAdd.add(member);
                        }
                    }
                    ChatUsersAdder chatUsersAdder = viewModel.addUsersToChatUseCase;
                    String chatId = viewModel.chatId;
                    if (chatId != null) {
                        // Members to add are converted to participant domain entities before the
                        // add call.
                        ArrayList<ParticipantDomainEntity> participants = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(membersToAdd, 10));
                        for (UserUIModel member : membersToAdd) {
                            participants.add(ChatModelMappersKt.toParticipantDomainEntity(member));
                        }
                        io.reactivex.Completable addUsers = chatUsersAdder.addUsers(chatId, participants);
                        ChatUsersRemover chatUsersRemover = viewModel.removeUsersFromChatUseCase;
                        String chatId2 = viewModel.chatId;
                        if (chatId2 != null) {
                            ArrayList<String> idsToRemove = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(membersToRemove, 10));
                            for (UserUIModel member : membersToRemove) {
                                idsToRemove.add(member.getId());
                            }
                            // andThen subscribes to the removal only after the add completes, so
                            // an add error skips the removal entirely.
                            io.reactivex.Completable updateUsers = addUsers.andThen(chatUsersRemover.removeUsers(chatId2, idsToRemove));
                            Intrinsics.checkExpressionValueIsNotNull(updateUsers, "addUsersToChatUseCase.ad…sToRemove.map { it.id }))");
                            // Scheduling is applied once to the combined add-then-remove chain.
                            io.reactivex.Completable scheduledUpdate = RxExtensions.applySchedulers(updateUsers);
                            NavigateHomeAction navigateHomeAction = new NavigateHomeAction(viewModel);
                            // Errors go to LogChatError and completion runs NavigateHomeAction;
                            // the subscription joins the view model's disposables.
                            DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(scheduledUpdate, LogChatError.INSTANCE, navigateHomeAction), viewModel.disposables);
                            return unit;
                        }
                        // Both null chatId exits report an uninitialized property named chatId;
                        // this one follows the second read of the field.
                        Intrinsics.throwUninitializedPropertyAccessException("chatId");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("chatId");
                    throw null;
                }
                // A null view model ends here, before any member comparison.
                throw null;
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            throw null;
        }
    }
}
