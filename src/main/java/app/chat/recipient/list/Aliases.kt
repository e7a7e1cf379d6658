/*
 * Gives the forward screen's code the names it calls: four internal aliases name the recipient
 * pipeline's steps after existing classes, and each extension only forwards to an existing member
 * of the same receiver with no added logic.
 */
package app.chat.recipient.list

import app.account.session.AuthManager
import app.domain.entity.ChatBundle
import app.domain.entity.MessageDomainEntity
import app.domain.entity.ParticipantDomainEntity
import app.ui.base.BaseViewModel
import com.evterex.App

// Classes and members of the forward screen under the names its code calls.

typealias ForwardSharedViewModel = ForwardViewModel

internal typealias RecipientListsCombiner = ChatUserPairer

internal typealias RecipientsMapper = RecipientListMapper

internal typealias RecipientsErrorHandler = ErrorLogger

internal typealias RecipientsLoadedHandler = RecipientListUpdater

fun AuthManager.getCurrentUserId(): String = getUserIdOrEmpty()

val ChatBundle.participants: List<ParticipantDomainEntity>
    get() = participantList

val ChatBundle.messages: List<MessageDomainEntity>
    get() = messagesList

fun BaseViewModel.getApp(): App = app

fun app.chat.model.RecipientUIModel.isSub(): Boolean = isSub

/**
 * The named arguments resolve to the loader's own member, so this only reorders the call; the
 * email is passed in as its userId.
 */
fun app.account.session.AvatarLoader.loadContactAvatarByKey(
    imageView: android.widget.ImageView,
    avatarKey: app.chat.model.AvatarUIModel?,
    name: String,
    email: String?
) = loadContactAvatarByKey(targetView = imageView, userAvatar = avatarKey, userName = name, userId = email)
