package app.ui.contacts.chat

import timber.log.Timber
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.domain.usecase.chat.CheckUserChatUseCase
import app.domain.usecase.chat.CreateChatUseCase
import app.domain.usecase.chat.UserStatusInteractor
import app.domain.usecase.contacts.GetAllContactsUseCase
import app.domain.usecase.user.block.IsUserBlockedUseCase
import app.domain.usecase.user.settings.ObserveUserSettingsUseCase
import app.ui.base.BaseViewModel
import app.chat.model.AbsContact
import app.chat.model.InitCallDTO
import app.chat.model.UserStatusUIModel
import app.chat.model.UserUIModel
import app.ui.model.toContactUiModel
import com.evterex.App
import com.evterex.presentation.mediacall.MediaCallActivity
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.rxkotlin.subscribeBy
import ru.terrakok.cicerone.Router
import io.reactivex.rxkotlin.addTo
import app.util.rx.applySchedulers

class ContactChatViewModel(
    app: Application,
    val getAllContactsUseCase: GetAllContactsUseCase,
    val checkUserChatUseCase: CheckUserChatUseCase,
    val createChatUseCase: CreateChatUseCase,
    val userStatusInteractor: UserStatusInteractor,
    val observeUserSettingsUseCase: ObserveUserSettingsUseCase,
    val isUserBlockedUseCase: IsUserBlockedUseCase,
    val router: Router
) : BaseViewModel(app) {
    val viewState = MutableLiveData<UserStatusUIModel>()
    val chatListLiveData = MutableLiveData<List<AbsContact>>()

    private class BlockErrorLogger private constructor() : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = Timber.e(error)

        companion object {
            val instance = BlockErrorLogger()
        }
    }

    /**
     * withCam is passed straight into InitCallDTO and selects a video or audio call.
     */
    fun openChat(user: UserUIModel, withCam: Boolean) {
        val completable = isUserBlockedUseCase.isUserBlocked(user.id)
            .b { blocked: Boolean ->
                if (blocked) {
                    CompletableEmpty.INSTANCE
                } else {
                    // The chat is created before the check runs, and its result goes to both the
                    // check and the call DTO.
                    val chat = createChatUseCase.execute(null, user.id)
                    val contacts = listOf(user.id)
                    checkUserChatUseCase.execute(
                        chat,
                        user.toContactUiModel(),
                        true
                    ) {
                        // Uses the application context, so the call screen is started without an
                        // activity reference from this ViewModel.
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
        // Errors from the block check or chat creation end up in BlockErrorLogger instead of being
        // thrown.
        completable.applySchedulers().subscribeBy(onError = BlockErrorLogger.instance).addTo(disposables)
    }
}
