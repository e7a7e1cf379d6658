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

/**
 * Toolbar clicks on the group-details editor. Kind 0 leaves the screen and kind 1 saves. chatName
 * and chatDescription must be set before a save click, or it throws.
 */
public final class ChatSaveLambda extends t2.t.c.j implements t2.t.b.b {
    public final int kind;
    public final Object target;

    public ChatSaveLambda(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                if (((View) obj) != null) {
                    EditGroupChatDetailsFragment editGroupChatDetailsFragment = (EditGroupChatDetailsFragment) this.target;
                    String chatName = editGroupChatDetailsFragment.chatName;
                    if (chatName == null) {
                        t2.t.c.i.b("chatName");
                        throw null;
                    }
                    // Only save when something was edited; otherwise just leave the screen
                    boolean changed;
                    // Change detection checks name, then description, then a new photo, then
                    // member count, then membership. An equal count still needs the last
                    // comparison, because swapping one member for another keeps the size.
                    if (!t2.t.c.i.a((Object) chatName, (Object) editGroupChatDetailsFragment.getDetailsViewModel().originalName)) {
                        changed = true;
                    } else {
                        String str = editGroupChatDetailsFragment.chatDescription;
                        if (str == null) {
                            t2.t.c.i.b("chatDescription");
                            throw null;
                        }
                        changed = !t2.t.c.i.a((Object) str, (Object) editGroupChatDetailsFragment.getDetailsViewModel().originalDescription)
                                || editGroupChatDetailsFragment.photoFile != null
                                || (editGroupChatDetailsFragment.getDetailsViewModel().newMembers.size() != editGroupChatDetailsFragment.getDetailsViewModel().oldMembers.size()
                                        || !t2.t.c.i.a(t2.q.g.f(editGroupChatDetailsFragment.getDetailsViewModel().newMembers), t2.q.g.f(editGroupChatDetailsFragment.getDetailsViewModel().oldMembers)));
                    }
                    if (changed) {
                        ChatDetailsViewModel viewModel = editGroupChatDetailsFragment.getViewModel();
                        String str2 = editGroupChatDetailsFragment.chatName;
                        if (str2 == null) {
                            t2.t.c.i.b("chatName");
                            throw null;
                        }
                        String str3 = editGroupChatDetailsFragment.chatDescription;
                        if (str3 == null) {
                            t2.t.c.i.b("chatDescription");
                            throw null;
                        }
                        File file = editGroupChatDetailsFragment.photoFile;
                        Avatar avatar = editGroupChatDetailsFragment.getDetailsViewModel().avatar;
                        Iterable oldMembers = editGroupChatDetailsFragment.getDetailsViewModel().oldMembers;
                        Iterable newMembers = editGroupChatDetailsFragment.getDetailsViewModel().newMembers;
                        // A null view model throws a NullPointerException before anything is sent.
                        if (viewModel == null) {
                            throw null;
                        }
                        if (oldMembers == null) {
                            t2.t.c.i.a("oldMembers");
                            throw null;
                        }
                        if (newMembers == null) {
                            t2.t.c.i.a("newMembers");
                            throw null;
                        }
                        // Membership is diffed by id, not by model identity. Example: old {a, b}
                        // and new {b, c} remove a, add c, and leave b untouched.
                        ArrayList<String> oldIds = new ArrayList<>(a.j.a.c.d.r.j.a(oldMembers, 10));
                        for (UserUIModel member : (Iterable<UserUIModel>) oldMembers) {
                            oldIds.add(member.id);
                        }
                        ArrayList<String> newIds = new ArrayList<>(a.j.a.c.d.r.j.a(newMembers, 10));
                        for (UserUIModel member : (Iterable<UserUIModel>) newMembers) {
                            newIds.add(member.id);
                        }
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
                        if (chatId == null) {
                            t2.t.c.i.b("chatId");
                            throw null;
                        }
                        if (editChatUseCase == null) {
                            throw null;
                        }
                        s2.b.u avatarSingle;
                        // With no new photo, the current avatar is passed through unchanged. With
                        // a photo, it is uploaded first and the details edit uses the returned
                        // avatar.
                        if (file == null) {
                            avatarSingle = s2.b.u.a(Optional.of(avatar));
                            t2.t.c.i.a((Object) avatarSingle, "Single.just(Optional.of(oldAvatar))");
                        } else {
                            avatarSingle = editChatUseCase.repository.setAvatar(chatId, file).f(AvatarOptionalMapper.INSTANCE);
                            t2.t.c.i.a((Object) avatarSingle, "repository.setAvatar(cha\u2026).map { Optional.of(it) }");
                        }
                        s2.b.u editSingle = avatarSingle.a(new EditChatDetailsFunction(editChatUseCase, chatId, str2, str3));
                        t2.t.c.i.a((Object) editSingle, "avatarSingle.flatMap {\n \u2026 = description)\n        }");
                        s2.b.b editCompletable = new s2.b.d0.e.a.i<>(editSingle);
                        ChatUsersAdder chatUsersAdder = viewModel.addUsersUseCase;
                        String chatId2 = viewModel.chatId;
                        if (chatId2 == null) {
                            t2.t.c.i.b("chatId");
                            throw null;
                        }
                        ArrayList<ParticipantDomainEntity> participants = new ArrayList<>(a.j.a.c.d.r.j.a(membersToAdd, 10));
                        for (UserUIModel member : membersToAdd) {
                            participants.add(ChatModelMappersKt.toParticipant(member));
                        }
                        // The chain is built as details edit, then adds, then removes. An empty
                        // add or remove list is still passed on.
                        s2.b.b withAdded = editCompletable.b(chatUsersAdder.addUsers(chatId2, participants));
                        ChatUsersRemover chatUsersRemover = viewModel.removeUsersUseCase;
                        String chatId3 = viewModel.chatId;
                        if (chatId3 == null) {
                            t2.t.c.i.b("chatId");
                            throw null;
                        }
                        ArrayList<String> idsToRemove = new ArrayList<>(a.j.a.c.d.r.j.a(membersToRemove, 10));
                        for (UserUIModel member : membersToRemove) {
                            idsToRemove.add(member.id);
                        }
                        s2.b.b withRemoved = withAdded.b(chatUsersRemover.removeUsers(chatId3, idsToRemove));
                        t2.t.c.i.a((Object) withRemoved, "editChatUseCase.editChat\u2026sToRemove.map { it.id }))");
                        s2.b.b scheduled = a.j.a.c.d.r.j.a(withRemoved);
                        DismissDialogAction dismissDialogAction = new DismissDialogAction(viewModel);
                        // Errors go to LogEditChatError, and success runs DismissDialogAction. The
                        // subscription is held in viewModel.disposables.
                        a.j.a.c.d.r.j.a(s2.b.g0.a_2.a(scheduled, LogEditChatError.INSTANCE, dismissDialogAction), viewModel.disposables);
                    } else {
                        // Nothing was edited, so no request is made and only the router is called.
                        editGroupChatDetailsFragment.getViewModel().router.a();
                    }
                } else {
                    t2.t.c.i.a("it");
                    throw null;
                }
            } else {
                throw null;
            }
        } else if (((View) obj) != null) {
            ((EditGroupChatDetailsFragment) this.target).getViewModel().router.a();
        } else {
            t2.t.c.i.a("it");
            throw null;
        }
        return t2.n.a;
    }
}
