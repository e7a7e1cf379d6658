package app.chat.admin

import android.app.Application
import android.net.Uri
import app.chat.creategroup.CreateGroupChatFragment
import app.chat.model.UserUIModel
import app.chat.model.toParticipantDomainEntity
import app.data.local.LocalStorage
import app.ui.base.BaseViewModel
import app.ui.util.ErrorLogger
import app.domain.usecase.chat.CreateChatUseCase
import app.domain.usecase.chat.GroupChatCreator
import com.evterex.presentation.main.chat.ChatActivity
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import ru.terrakok.cicerone.Router
import java.io.File
import app.util.rx.applySchedulers

/**
 * Second step of group creation: the group name, description and photo for the members picked in
 * the first step (CreateGroupChatFragment).
 */
class CreateGroupChatDetailsViewModel(
    application: Application,
    private val chatsRepository: LocalStorage,
    @JvmField val router: Router
) : BaseViewModel(application) {

    /** Group creation as the create-group click (unnamed.CreateGroupClickHandler) runs it. */
    @JvmField
    val createChatUseCase = CreateChatUseCase(GroupChatCreator(chatsRepository))

    /** Back to the member picker; the shared selection is kept. */
    fun toAddParticipants() {
        router.backTo(CreateGroupChatFragment.Screen(false))
    }

    /**
     * Creates the group and opens it. The texts typed in the header win over the stored name and
     * description; nothing happens while the name is blank. The photo is uploaded first, then the
     * chat is created with its name and description.
     */
    fun createChat(
        members: List<UserUIModel>,
        groupName: String,
        groupDescription: String,
        photoUri: Uri?,
        nameInput: CharSequence?,
        descriptionInput: CharSequence?
    ) {
        val name = (nameInput ?: groupName).toString().trim()
        if (name.isBlank()) return
        val description = (descriptionInput ?: groupDescription).toString().trim()
        val photoFile = photoUri?.path?.let(::File)
        val participants = members.map { it.toParticipantDomainEntity() }

        progress.value = true
        createChatUseCase.repository.createGroupChat(name, description, participants, false, photoFile)
            .applySchedulers()
            .subscribeBy(
                onError = {
                    progress.value = false
                    ErrorLogger(it)
                    handleError(it)
                },
                onSuccess = { chatId ->
                    progress.value = false
                    router.backTo(null)
                    router.navigateTo(ChatActivity.ChatActivityIntentBuilder(chatId, null))
                }
            )
            .addTo(disposables)
    }
}
