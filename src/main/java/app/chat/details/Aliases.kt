/*
 * Forwards the calls of the group details and edit screens to the members that do the work. Type
 * aliases rename holder, mapper and click-handler classes, extension properties expose view-model,
 * use-case and avatar fields, and extension functions pass their arguments on, some by name. Only
 * isCreator and btnRemove add logic of their own: a null check and a view lookup.
 */
package app.chat.details

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import app.account.session.AvatarLoader
import app.chat.admin.AdminViewHolder
import app.chat.contacts2.ChatDependencies
import app.chat.contacts2.SetChatSettingsUseCase
import app.contacts.usecase.GetTtUsersUseCase
import app.data.local.LocalStorage
import app.data.local.LocalUserSource
import app.domain.entity.Avatar
import app.domain.entity.ChatEntity
import app.domain.entity.ParticipantDomainEntity
import app.photo.picker.ImagePicker
import androidx.fragment.app.Fragment
import com.evterex.App
import com.evterex.R

// Classes and members of the group details screens under the names their callers use.

typealias GroupChatFooterViewHolder = FooterViewHolder

typealias ParticipantsMapper = UsersToItemsMapper

typealias RemoveMemberAction = RemoveUserFromListHandler

/**
 * Only a new name: the permission-request click handler itself, with nothing photo-specific added.
 */
typealias PickPhotoAction = PermissionRequestClickHandler

/** The loaded chat; its changes drive the header and the member rows. */
val GroupChatDetailsViewModel.adminState: MutableLiveData<ChatEntity>
    get() = chatLiveData

val GroupChatDetailsViewModel.chatsInteractor: ChatDependencies
    get() = getChatsUseCase

/** A null id (no session) matches nobody. */
fun GroupChatDetailsViewModel.isCreator(id: String?): Boolean = id != null && isCreator(id)

fun LocalStorage.getChatByIdFlowable(chatId: String) = observeChat(chatId)

/** The chat participants store. */
val GetTtUsersUseCase.usersRepository: LocalUserSource
    get() = chatParticipantsRepository

fun LocalUserSource.getUsersByChatId(chatId: String) = observeUsers(chatId)

fun GetTtUsersUseCase.observeUsers() = getUsers()

/** Ensures the chat exists with participants, then stores its mute flag. */
fun SetChatSettingsUseCase.changeSettings(chatId: String, participants: List<ParticipantDomainEntity>, isTyping: Boolean, muted: Boolean) =
    getChatById(chatId, participants, isTyping, muted)

val EditGroupChatDetailsFragment.viewModel2: ChatDetailsViewModel
    get() = viewModel

/**
 * Found again on each access, with no cache; a layout without btnRemove makes the getter fail,
 * since findViewById then yields null for a non-null type.
 */
val AdminViewHolder.btnRemove: AppCompatButton
    get() = containerView.findViewById(R.id.btnRemove)

/** The medium-size image of the avatar. */
val Avatar.url: String?
    get() = mediumPath

fun AvatarLoader.load(targetView: ImageView, imageLink: String?, userName: String, userId: String?) =
    loadUserAvatar(targetView, imageLink, userName, userId)

fun ImagePicker.pickImage(fragment: Fragment) = pickImage2(fragment)

/**
 * Runs the app's contacts-permission-granted step; nothing more happens under this name.
 */
fun App.startChatService() = onContactsPermissionGranted()

/** The contact picker's one search filter. */
fun app.chat.creategroup.ContactSelectionAdapter.ContactFilter() = filter

/**
 * The named arguments match the member loadUserAvatar, and a member wins over an extension of the
 * same signature, so this call forwards instead of recursing.
 */
fun AvatarLoader.loadUserAvatar(view: ImageView, avatarStub: String?, userName: String, userId: String?) =
    loadUserAvatar(targetView = view, imageLink = avatarStub, userName = userName, userId = userId)

/**
 * The named call reaches the holder's own bind, mapping the short parameter names onto groupName,
 * groupDescription and membersCount.
 */
internal fun app.chat.admin.GroupDetailsHeaderHolder.bind(name: String, description: String, membersCount: Int) =
    bind(groupName = name, groupDescription = description, membersCount = membersCount)

internal fun app.chat.admin.GroupDetailsHeaderHolder.setTextWatchers(
    onNameChangedAction: (String) -> Unit,
    onDescriptionChangedAction: (String) -> Unit
) = setTextWatchers(groupNameWatcher = onNameChangedAction, groupDescriptionWatcher = onDescriptionChangedAction)
