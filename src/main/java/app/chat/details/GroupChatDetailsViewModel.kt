/*
 * Holds the state of the group chat details screen: the loaded chat, a user status, the
 * participants list, and the creator and chat ids, which other classes in this package read and
 * fill. It opens the edit screen and toggles mute by sending the chat settings again with the
 * current participants. participantsLiveData is lateinit, so it must be assigned before
 * updateChatSettings or anything else reads it. Subscriptions are added to the inherited
 * disposables.
 */
package app.chat.details

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.session.AuthManager
import app.chat.model.UserStatusUi
import app.chat.model.UserUIModel
import app.chat.model.toDomain
import app.domain.model.Chat
import app.chat.contacts2.ClearChatHistoryUseCase
import app.domain.usecase.chat.GetChatsUseCase
import app.domain.usecase.chat.LeaveChatUseCase
import app.chat.contacts2.SetChatSettingsUseCase
import app.chat.contacts2.UserStatusInteractor
import app.domain.usecase.user.GetUsersUseCase
import app.ui.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers

class GroupChatDetailsViewModel(application: Application,
                                val authManager: AuthManager,
                                val getChatsUseCase: GetChatsUseCase,
                                val getUsersUseCase: GetUsersUseCase,
                                val setChatSettingsUseCase: SetChatSettingsUseCase,
                                val leaveChatUseCase: LeaveChatUseCase,
                                val clearChatHistoryUseCase: ClearChatHistoryUseCase,
                                val userStatusInteractor: UserStatusInteractor,
                                @JvmField
                                val router: ru.terrakok.cicerone.Router) : BaseViewModel(application) {

    val chatLiveData = MutableLiveData<Chat>()
    val statusLiveData = MutableLiveData<UserStatusUi>()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var participantsLiveData: LiveData<List<UserUIModel>>

    var creatorId: String? = null
    @JvmField
    var chatId: String? = null


    /** Opens the edit screen of the loaded chat. */
    fun onEditChatClick() {
        // Does nothing while chatId is null.
        chatId?.let { router.navigateTo(EditGroupChatDetailsFragment.ScreenFactory(it)) }
    }

     /**
      * Whether id is the chat's creator's; false while creatorId is null.
      */
     fun isCreator(id: String): Boolean {
        // The cast is reached only after the null check, so equals always yields a Boolean here.
        return if (creatorId != null) creatorId?.equals(id) as Boolean else false
    }

    /**
     * Toggles mute on the loaded chat and sends that value together with the current participants
     * to the settings use case.
     */
    fun updateChatSettings() {
        val chat = chatLiveData.value
        // Inverts the current flag: a muted chat gives false. With no chat loaded this gives true,
        // but nothing is sent because chat?.id is null.
        val isMuted = !(chat?.isMuted ?: false)
        // Falls back to an empty list when participants have not been emitted yet.
        val participants = participantsLiveData.value?.map { it.toDomain() } ?: emptyList()
        chat?.id?.let {
            // The third argument is always true. The result is dropped by ignoreElement, so only
            // errors reach LogDeleteError.
            setChatSettingsUseCase.changeSettings(it, participants, true, isMuted)
                    .applySchedulers()
                    .ignoreElement()
                    .subscribeBy(onError = LogDeleteError)
                    .addTo(disposables)
        }
    }
}
