/*
 * Click callbacks for EditGroupChatDetailsFragment: kind 0 leaves the screen through the router,
 * and kind 1 saves the edited group chat. The save path compares the fragment's edited name,
 * description, photo file and members with the originals kept in the details view model, and exits
 * as well when nothing differs. Otherwise it compares old and new members by id and builds one
 * chained Rx Completable: set the avatar if a photo file exists, edit the name and description,
 * add the new participants, then remove the dropped ones. Each step subscribes only after the
 * previous one completes. The subscription is kept in the view model's disposables; errors go to
 * LogEditChatError and completion to DismissDialogAction.
 */
package unnamed;

import app.chat.contacts2.AvatarOptionalMapper;
import app.chat.contacts2.ChatUsersAdder;
import app.chat.contacts2.ChatUsersRemover;
import app.chat.contacts2.EditChatDetailsFunction;
import app.chat.contacts2.EditChatUseCase;
import app.chat.details.ChatDetailsViewModel;
import app.chat.details.DismissDialogAction;
import app.chat.details.EditGroupChatDetailsFragment;
import app.chat.details.LogEditChatError;
import app.chat.model.ChatModelMappersKt;
import app.chat.model.UserUIModel;
import app.domain.entity.Avatar;
import app.domain.entity.ParticipantDomainEntity;
import app.ui.util.Optional;

import android.view.View;

import java.io.File;
import java.util.ArrayList;
import app.util.rx.RxExtensions;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.collections.CollectionsKt;

public final class ChatSaveLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the branch in invoke: 0 exits, 1 saves, and any other value throws a
     * NullPointerException.
     */
    public final int kind;
    public final Object target;

    public ChatSaveLambda(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // A null clicked view falls through to the non-null check for "it" at the end of
                // this branch, which throws.
                if (((View) obj) != null) {
                    EditGroupChatDetailsFragment editGroupChatDetailsFragment = (EditGroupChatDetailsFragment) this.target;
                    String chatName = editGroupChatDetailsFragment.chatName;
                    // chatName and chatDescription are set by ChatNameLambda. Reading either
                    // before it has been set throws UninitializedPropertyAccessException.
                    if (chatName == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatName");
                        throw null;
                    }
                    // Only save when something was edited; otherwise just leave the screen
                    boolean changed;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) chatName, (Object) editGroupChatDetailsFragment.getDetailsViewModel().originalName)) {
                        changed = true;
                    } else {
                        String str = editGroupChatDetailsFragment.chatDescription;
                        if (str == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatDescription");
                            throw null;
                        }
                        // The later checks run only when the name is unchanged. Members count as
                        // changed when their sizes differ or their sets differ; the set comparison
                        // ignores order. Example: old [A, B] and new [B, A] have equal sizes and
                        // equal sets, so the members alone do not count as a change.
                        changed = !kotlin.jvm.internal.Intrinsics.areEqual((Object) str, (Object) editGroupChatDetailsFragment.getDetailsViewModel().originalDescription)
                                || editGroupChatDetailsFragment.photoFile != null
                                || (editGroupChatDetailsFragment.getDetailsViewModel().newMembers.size() != editGroupChatDetailsFragment.getDetailsViewModel().oldMembers.size()
                                        || !kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.toSet(editGroupChatDetailsFragment.getDetailsViewModel().newMembers), kotlin.collections.CollectionsKt.toSet(editGroupChatDetailsFragment.getDetailsViewModel().oldMembers)));
                    }
                    if (changed) {
                        ChatDetailsViewModel viewModel = editGroupChatDetailsFragment.getViewModel();
                        String str2 = editGroupChatDetailsFragment.chatName;
                        if (str2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatName");
                            throw null;
                        }
                        String str3 = editGroupChatDetailsFragment.chatDescription;
                        if (str3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatDescription");
                            throw null;
                        }
                        // A non-null photoFile leads to the setAvatar call below; a null one keeps
                        // the details view model's current avatar.
                        File file = editGroupChatDetailsFragment.photoFile;
                        Avatar avatar = editGroupChatDetailsFragment.getDetailsViewModel().avatar;
                        Iterable oldMembers = editGroupChatDetailsFragment.getDetailsViewModel().oldMembers;
                        Iterable newMembers = editGroupChatDetailsFragment.getDetailsViewModel().newMembers;
                        if (viewModel == null) {
                            throw null;
                        }
                        if (oldMembers == null) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"oldMembers");
                            throw null;
                        }
                        if (newMembers == null) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"newMembers");
                            throw null;
                        }
                        // Ids are collected first so that the differences below are tested by id
                        // rather than by model equality. collectionSizeOrDefault presizes each
                        // list from the collection size, or uses 10 when the size is unknown.
                        ArrayList<String> oldIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(oldMembers, 10));
                        for (UserUIModel member : (Iterable<UserUIModel>) oldMembers) {
                            oldIds.add(member.id);
                        }
                        ArrayList<String> newIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newMembers, 10));
                        for (UserUIModel member : (Iterable<UserUIModel>) newMembers) {
                            newIds.add(member.id);
                        }
                        // Example: old ids [a, b, c] and new ids [b, c, d] give membersToRemove
                        // [a] and membersToAdd [d]. Members present on both sides are left
                        // untouched.
                        ArrayList<UserUIModel> membersToRemove = new ArrayList<>();
                        for (UserUIModel member : (Iterable<UserUIModel>) oldMembers) {
                            if (!newIds.contains(member.id)) {
                                membersToRemove.add(member);
                            }
                        }
                        ArrayList<UserUIModel> membersToAdd = new ArrayList<>();
                        for (UserUIModel member : (Iterable<UserUIModel>) newMembers) {
                            if (!oldIds.contains(member.id)) {
                                membersToAdd.add(member);
                            }
                        }
                        EditChatUseCase editChatUseCase = viewModel.editChatUseCase;
                        String chatId = viewModel.chatId;
                        // The view model's chatId is read three times, once per step, and each
                        // read throws if it was never set.
                        if (chatId == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatId");
                            throw null;
                        }
                        if (editChatUseCase == null) {
                            throw null;
                        }
                        io.reactivex.Single avatarSingle;
                        if (file == null) {
                            // Without a file, the existing avatar is wrapped in an Optional, so
                            // both branches produce a Single of Optional for the flatMap below.
                            avatarSingle = io.reactivex.Single.just(Optional.of(avatar));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) avatarSingle, "Single.just(Optional.of(oldAvatar))");
                        } else {
                            // With a file, the Single from the repository's setAvatar call is
                            // mapped into an Optional.
                            avatarSingle = editChatUseCase.repository.setAvatar(chatId, file).map(AvatarOptionalMapper.INSTANCE);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) avatarSingle, "repository.setAvatar(cha\u2026).map { Optional.of(it) }");
                        }
                        // EditChatDetailsFunction receives the avatar Optional together with the
                        // id, name and description. It runs only after the avatar Single succeeds.
                        io.reactivex.Single editSingle = avatarSingle.flatMap(new EditChatDetailsFunction(editChatUseCase, chatId, str2, str3));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) editSingle, "avatarSingle.flatMap {\n \u2026 = description)\n        }");
                        // ignoreElement drops the edit result, so only completion or an error
                        // passes to the following steps.
                        io.reactivex.Completable editCompletable = editSingle.ignoreElement();
                        ChatUsersAdder chatUsersAdder = viewModel.addUsersUseCase;
                        String chatId2 = viewModel.chatId;
                        if (chatId2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatId");
                            throw null;
                        }
                        // New members are converted to participant entities with toParticipant.
                        // The add call receives this list even when it is empty.
                        ArrayList<ParticipantDomainEntity> participants = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(membersToAdd, 10));
                        for (UserUIModel member : membersToAdd) {
                            participants.add(ChatModelMappersKt.toParticipant(member));
                        }
                        // andThen subscribes to the add step only after the edit completes. If the
                        // edit or the avatar step fails, adding and removing are skipped and the
                        // error goes to the error callback.
                        io.reactivex.Completable withAdded = editCompletable.andThen(chatUsersAdder.addUsers(chatId2, participants));
                        ChatUsersRemover chatUsersRemover = viewModel.removeUsersUseCase;
                        String chatId3 = viewModel.chatId;
                        if (chatId3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatId");
                            throw null;
                        }
                        // Removal needs only ids, and this list is also passed when empty.
                        ArrayList<String> idsToRemove = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(membersToRemove, 10));
                        for (UserUIModel member : membersToRemove) {
                            idsToRemove.add(member.id);
                        }
                        // Removal runs last, so it runs only after the edit and the add have both
                        // completed.
                        io.reactivex.Completable withRemoved = withAdded.andThen(chatUsersRemover.removeUsers(chatId3, idsToRemove));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) withRemoved, "editChatUseCase.editChat\u2026sToRemove.map { it.id }))");
                        io.reactivex.Completable scheduled = RxExtensions.applySchedulers(withRemoved);
                        DismissDialogAction dismissDialogAction = new DismissDialogAction(viewModel);
                        // The subscription is added to viewModel.disposables, so it lasts only as
                        // long as that container does.
                        DisposableKt.addTo(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(scheduled, LogEditChatError.INSTANCE, dismissDialogAction), viewModel.disposables);
                    } else {
                        // With no change, the screen is left without any save call.
                        editGroupChatDetailsFragment.getViewModel().router.exit();
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            } else {
                throw null;
            }
        } else if (((View) obj) != null) {
            ((EditGroupChatDetailsFragment) this.target).getViewModel().router.exit();
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
            throw null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
