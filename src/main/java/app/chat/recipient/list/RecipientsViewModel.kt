/*
 * Holds the dependencies of the recipient list screen and the state it exposes.
 * RecipientListUpdater writes the sectioned list into recipientsLiveData. The current search query
 * starts as null.
 */
package app.chat.recipient.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.account.session.AuthManager
import app.chat.contacts2.ChatDependencies
import app.chat.model.RecipientUIModel
import app.contacts.usecase.GetTtUsersUseCase
import app.ui.base.BaseViewModel

class RecipientsViewModel(
        application: Application,
        val getUsersUseCase: GetTtUsersUseCase,
        val getChatsUseCase: ChatDependencies,
        val authManager: AuthManager,
        val router: ru.terrakok.cicerone.Router) : BaseViewModel(application) {

    val recipientsLiveData: MutableLiveData<List<RecipientUIModel>> = MutableLiveData()
    var query: String? = null
}
