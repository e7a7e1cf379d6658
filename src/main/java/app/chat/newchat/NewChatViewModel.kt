/*
 * Supplies a list of users and starts a chat with one of them. users streams the list from
 * GetTtUsersUseCase, keeps only users that are not deleted and are in contacts, and turns each
 * into a UserUIModel. startChat first asks UserExistenceChecker about the chosen user; a true
 * answer ends quietly, otherwise a chat id is resolved and passed with the user to sendAttachment
 * along with a ContactsMediaCallLauncher built from this view model. Errors are logged, not
 * thrown, and each subscription is added to disposables.
 */
package app.chat.newchat

import timber.log.Timber
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.toLiveData
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.UserStatusInteractor
import app.chat.model.UserStatusUIModel
import app.chat.model.UserUIModel
import app.chat.model.toParticipantDomainEntity
import app.chat.model.toUserUIModel
import app.contacts.usecase.GetTtUsersUseCase
import app.domain.entity.UserDomainEntity
import app.settings.SettingsLoader
import app.ui.base.BaseViewModel
import app.user.UserExistenceChecker
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import ru.terrakok.cicerone.Router
import app.util.rx.applySchedulers

class NewChatViewModel(
    application: Application,
    getUsersUseCase: GetTtUsersUseCase,
    private val checkUserChatUseCase: ChatAttachmentSender,
    private val createChatUseCase: ChatIdResolver,
    val userStatusInteractor: UserStatusInteractor,
    val observeUserSettingsUseCase: SettingsLoader,
    private val isUserBlockedUseCase: UserExistenceChecker,
    val router: Router,
) : BaseViewModel(application) {

    @JvmField
    val screenState: MutableLiveData<UserStatusUIModel> = MutableLiveData()

    /**
     * toLiveData subscribes only while the LiveData has active observers; each emitted list goes
     * through the filter, then the mapper.
     */
    val users: LiveData<List<UserUIModel>> = getUsersUseCase.getUsers()
        .map(ActiveUsersFilter)
        .map(UserToUiModelMapper)
        .toLiveData()

    fun startChat(user: UserUIModel, showDialog: Boolean) {
        isUserBlockedUseCase.checkUserExists(user.id)
            .flatMapCompletable { isBlocked ->
                if (isBlocked) Completable.complete()
                else {
                    // Resolved inside flatMapCompletable only after the check returned false, so
                    // no chat id is requested for a flagged user.
                    val dialogId = createChatUseCase.resolveChatId(null, user.id)
                    val participantIds = listOf(user.id)
                    checkUserChatUseCase.sendAttachment(
                        dialogId,
                        user.toParticipantDomainEntity(),
                        true,
                        ContactsMediaCallLauncher(this@NewChatViewModel, user, showDialog, dialogId, participantIds)
                    )
                }
            }
            .applySchedulers()
            .subscribeBy(onError = ErrorLogger)
            .also { disposables.add(it) }
    }

    /**
     * Order is kept: deleted-in-contacts, kept-in-contacts and kept-not-in-contacts users give a
     * list holding only the second.
     */
    object ActiveUsersFilter : Function<List<UserDomainEntity>, List<UserDomainEntity>> {
        override fun apply(users: List<UserDomainEntity>) = mutableListOf<UserDomainEntity>().apply {
            users.forEach {
                if (!it.deleted && it.isInContacts) {
                    add(it)
                }
            }
        }
    }

    object UserToUiModelMapper : Function<List<UserDomainEntity>, List<UserUIModel>> {
        override fun apply(users: List<UserDomainEntity>): List<UserUIModel> {
            return users.map { it.toUserUIModel() }
        }
    }

    /**
     * Passing this as onError logs the failure instead of sending it to RxJava's unhandled-error
     * path.
     */
    object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.e(error)
        }
    }
}
