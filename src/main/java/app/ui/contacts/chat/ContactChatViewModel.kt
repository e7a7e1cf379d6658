/*
 * Holds the contact chat screen's dependencies and starts calls to a single user. openChat first
 * runs checkUserExists on the user's id. If that returns true, the chain completes with no chat
 * and no call. Otherwise it resolves a chat id for the user and calls sendAttachment, and that
 * call's callback opens the media call screen. The chain goes through applySchedulers, and its
 * subscription is added to disposables, with errors logged. viewState and chatListLiveData are
 * exposed for observers.
 */
package app.ui.contacts.chat

import timber.log.Timber
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.UserStatusInteractor
import app.contacts.usecase.ContactsStore
import app.settings.SettingsLoader
import app.user.UserExistenceChecker
import app.ui.base.BaseViewModel
import app.chat.model.AbsContact
import app.chat.model.InitCallDTO
import app.chat.model.UserStatusUIModel
import app.chat.model.UserUIModel
import app.chat.model.toParticipantDomainEntity
import com.evterex.App
import com.evterex.presentation.mediacall.MediaCallActivity
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import ru.terrakok.cicerone.Router
import io.reactivex.rxkotlin.addTo
import app.util.rx.applySchedulers

class ContactChatViewModel(
    app: Application,
    val contactsManager: ContactsStore,
    val checkUserChatUseCase: ChatAttachmentSender,
    val createChatUseCase: ChatIdResolver,
    val userStatusInteractor: UserStatusInteractor,
    val observeUserSettingsUseCase: SettingsLoader,
    val isUserBlockedUseCase: UserExistenceChecker,
    val router: Router
) : BaseViewModel(app) {
    @JvmField
    val viewState = MutableLiveData<UserStatusUIModel>()
    val chatListLiveData = MutableLiveData<List<AbsContact>>()

    /**
     * Logs openChat errors and is visible only inside this view model.
     */
    private class BlockErrorLogger private constructor() : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = Timber.e(error)

        companion object {
            val instance = BlockErrorLogger()
        }
    }

    fun openChat(user: UserUIModel, withCam: Boolean) {
        val completable = isUserBlockedUseCase.checkUserExists(user.id)
            .flatMapCompletable { blocked: Boolean ->
                if (blocked) {
                    Completable.complete()
                } else {
                    val chat = createChatUseCase.resolveChatId(null, user.id)
                    // The call's participant list holds only this user's id.
                    val contacts = listOf(user.id)
                    checkUserChatUseCase.sendAttachment(
                        chat,
                        user.toParticipantDomainEntity(),
                        true
                    ) {
                        // Runs only if sendAttachment invokes this callback. The call then uses
                        // the same chat id and the withCam flag.
                        getApplication<App>().applicationContext.run {
                            startActivity(
                                MediaCallActivity.newIntent(
                                    this,
                                    InitCallDTO(user, chat, contacts, null, withCam)
                                )
                            )
                        }
                    }
                }
            }
        completable.applySchedulers().subscribeBy(onError = BlockErrorLogger.instance).addTo(disposables)
    }
}
