package app.chat.location

import app.chat.contacts.ContactsAdapter
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.chat.model.AbsContact
import app.chat.router.SyncAction
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import com.evterex.App
import permissions.dispatcher.GrantableRequest
import app.util.rx.toLiveData as flowableToLiveData

// Classes and members of the location and share-contact screens under the names their code calls.

typealias ShareContactViewModel = ChatViewModel

fun ChatMessageSender.execute(chatMessageDto: ChatMessageDTO, otherUser: ParticipantDomainEntity?, sentAt: Long?) =
    sendChatMessage(chatMessageDto, otherUser, sentAt)

fun ChatIdResolver.create(chatId: String?, userId: String?): String = resolveChatId(chatId, userId)

fun App.refreshSession() = onContactsPermissionGranted()

fun ContactsAdapter.submitList(items: List<AbsContact>) = setItems(items)

/** The type a contact message is sent with. */
val SyncAction.Companion.CREATE: SyncAction
    get() = SyncAction.Contact

val LocationPermissions.permissions: Array<String>
    get() = LocationPermissions2.permissions

var LocationPermissions.callback: GrantableRequest?
    get() = LocationPermissions2.callback
    set(value) {
        LocationPermissions2.callback = value
    }

fun app.ui.base.BaseViewModel.getApp(): App = app

/** The empty-contacts state; bound in onViewCreated, before contacts are observed. */
internal val ShareContactFragment.emptyListStateHolder: presentation.emptystate.EmptyStateView
    get() = loadingState!!

/**
 * The cached user with this phone number, alone (the share then goes out once, with their avatar);
 * completes without a value when no user has it, or fails as the lookup does.
 */
fun app.repo.remote.RemoteRepository.getRecipientId(phone: String): io.reactivex.Observable<app.domain.entity.UserDomainEntity> =
    io.reactivex.Observable.create { emitter ->
        emitter.setDisposable(getUserByPhone(phone).subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() }))
    }

val app.contacts.usecase.GetContactsUseCase.contactsRepository: app.repo.book.BookRepository
    get() = repository

/** The phone's address-book contacts, emitted again on every change. */
fun app.repo.book.BookRepository.contacts(): io.reactivex.Flowable<List<app.domain.entity.ContactDomainEntity>> =
    observeContacts()

fun io.reactivex.disposables.Disposable.applyTo(
    disposables: io.reactivex.disposables.CompositeDisposable
): io.reactivex.disposables.Disposable = apply { disposables.add(this) }

fun <T> io.reactivex.Flowable<T>.toLiveData(): androidx.lifecycle.LiveData<T> = flowableToLiveData()
