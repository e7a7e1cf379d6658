/*
 * Backs another user's profile screen. It exposes country, block status, user and presence as
 * LiveData, and turns screen actions into Rx requests. Each request goes through applySchedulers,
 * and its subscription is added to disposables, so it ends with the view model. Calls and mute
 * changes first resolve the one-to-one chat id from the user id and then hand the request to a use
 * case; errors there are only logged, while block toggling reports errors through handleError. The
 * screen must assign user and chatLiveData (both lateinit) before updateChatSettings runs.
 */
package app.profile.other

import android.app.Application
import androidx.lifecycle.LiveData
import timber.log.Timber
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatDependencies
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.SetChatSettingsUseCase
import app.chat.contacts2.UserStatusInteractor
import app.chat.model.InitCallDTO
import app.chat.model.UserStatusUIModel
import app.chat.model.UserUIModel
import app.chat.model.toParticipantDomainEntity
import app.contacts.usecase.GetTtUsersUseCase
import app.countries.usecase.GetCountriesUseCase
import app.domain.entity.ChatEntity
import app.ui.base.BaseViewModel
import app.user.UserExistenceChecker
import app.user.UserHolder
import app.user.UserInteractor
import com.evterex.App
import com.evterex.presentation.mediacall.MediaCallActivity
import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.MutableLiveData
import ru.terrakok.cicerone.Router
import io.reactivex.rxkotlin.addTo
import app.util.rx.applySchedulers
import androidx.annotation.StringRes
import app.chat.model.CountryCode
import app.ui.util.DateFormatter
import com.evterex.R

class UserProfileViewModel(
    application: Application,
    private val addUserToBlockedUseCase: UserInteractor,
    private val deleteUserFromBlockedUseCase: UserHolder,
    val isUserBlockedUseCase: UserExistenceChecker,
    private val getCurrentCountryCodeUseCase: GetCountriesUseCase,
    val getUsersUseCase: GetTtUsersUseCase,
    val createChatUseCase: ChatIdResolver,
    val getChatsUseCase: ChatDependencies,
    private val setChatSettingsUseCase: SetChatSettingsUseCase,
    val userStatusInteractor: UserStatusInteractor,
    private val checkUserChatUseCase: ChatAttachmentSender,
    @JvmField
    val router: Router,
) : BaseViewModel(application) {

    /**
     * The three lazy holders are created on first access; userState is created together with the
     * view model.
     */
    val currentCountry by lazy { MutableLiveData<CountryCode>() }
    val isUserBlocked by lazy { MutableLiveData<Boolean>() }
    val userLiveData by lazy { MutableLiveData<UserUIModel>() }
    val userState = MutableLiveData<UserStatusUIModel>()

    /** The country lookup under the name the profile observer (unnamed.OtherProfileObserver) uses. */
    @JvmField
    val currentCountryUseCase: GetCountriesUseCase = getCurrentCountryCodeUseCase

    lateinit var user: UserUIModel

    lateinit var chatLiveData: LiveData<ChatEntity?>

    fun startMediaCall(user: UserUIModel, isVideo: Boolean) {
        val context = getApplication<App>().applicationContext
        // The first argument is null, so the id depends only on the user id; updateChatSettings
        // makes the same call, so both target the same chat.
        val chatId = createChatUseCase.resolveChatId(null, user.id)
        val participants = listOf(user.id)
        val initCallDTO = InitCallDTO(user, chatId, participants, null, isVideo)

        // The call screen opens only from the sendOfAttachmentAllowed callback, so if the check
        // never invokes it, no activity starts; failures are only logged.
        checkUserChatUseCase.sendAttachment(
                    chatId = chatId,
                    user = user.toParticipantDomainEntity(),
                    input = true,
                    sendOfAttachmentAllowed = {
                        context.startActivity(
                            MediaCallActivity.newIntent(context, initCallDTO)
                        )
                    },
                ).applySchedulers().subscribeBy(onError = { Timber.e(it) }).addTo(disposables)
    }

    fun updateChatSettings() {
        // Toggles mute, and a chat that is not loaded yet counts as unmuted, so the request mutes
        // it. For example, isMuted true sends muted = false.
        val isMute = !(chatLiveData.value?.isMuted ?: false)
        val chatId = createChatUseCase.resolveChatId(null, user.id)
        val single = setChatSettingsUseCase.getChatById(
                chatId = chatId,
                otherParticipant = listOf(user.toParticipantDomainEntity()),
                isTyping = true,
                muted = isMute,
            ).applySchedulers()
        // Only completion matters: the returned value is dropped, and nothing here updates
        // chatLiveData.
        single.ignoreElement().subscribeBy(onError = { Timber.e(it) }).addTo(disposables)
    }


    fun setUserBlocked(userId: String, callback: () -> Unit) {
        // Does nothing until the block status has a value, because a null value skips the whole
        // toggle.
        isUserBlocked.value?.let { blocked ->
            if (blocked) {
                // On success the flag flips and callback runs; on error, handleError gets the
                // throwable and callback is not called.
                deleteUserFromBlockedUseCase.userRepository.unblockUser(userId).applySchedulers().subscribeBy(
                        onError = { handleError(it) },
                        onComplete = {
                            isUserBlocked.setValue(false)
                            callback()
                        },
                    ).addTo(disposables)
            } else {
                addUserToBlockedUseCase.userRepository.blockUser(userId).applySchedulers().subscribeBy(
                        onError = { handleError(it) },
                        onComplete = {
                            isUserBlocked.setValue(true)
                            callback()
                        },
                    ).addTo(disposables)
            }
        }
    }

    /** A string with format arguments, e.g. the country line of the profile. */
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = app.getString(id, *formatArgs)

    /** "last seen" followed by how long ago [lastSeen] was (server time, as the lists show it). */
    fun getStringLastSeen(lastSeen: Long): String =
        getString(R.string.screen_other_profile_last_seen, DateFormatter.formatRelativeTime(lastSeen, app.resources))
}
