/*
 * Wires a GroupChatDetailsViewModel from nine dependencies resolved from the scope and ignores the
 * parameters holder. Each argument is found by its type, not by the constructor's parameter name,
 * and each call to invoke constructs a new view model.
 */
package app.core.di

import android.app.Application
import app.account.session.AuthManager
import app.chat.contacts2.ChatDependencies
import app.chat.contacts2.ClearChatHistoryUseCase
import app.chat.contacts2.SetChatSettingsUseCase
import app.chat.contacts2.ChatsRepositoryHolder as ChatParticipantsHolder
import app.chat.contacts2.UserStatusInteractor
import app.contacts.usecase.GetTtUsersUseCase
import app.chat.details.GroupChatDetailsViewModel

// Builds the chat details view model, resolving each dependency from the module's container.
class GroupChatDetailsViewModelFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> GroupChatDetailsViewModel {
    /**
     * ChatParticipantsHolder is an import alias for ChatsRepositoryHolder, so leaveChatUseCase
     * receives whatever is bound to ChatsRepositoryHolder. The return type is inferred from this
     * expression and must stay GroupChatDetailsViewModel to match the override.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder) =
        GroupChatDetailsViewModel(
            application = scope.get<Application>(),
            authManager = scope.get<AuthManager>(),
            getChatsUseCase = scope.get<ChatDependencies>(),
            getUsersUseCase = scope.get<GetTtUsersUseCase>(),
            setChatSettingsUseCase = scope.get<SetChatSettingsUseCase>(),
            leaveChatUseCase = scope.get<ChatParticipantsHolder>(),
            clearChatHistoryUseCase = scope.get<ClearChatHistoryUseCase>(),
            userStatusInteractor = scope.get<UserStatusInteractor>(),
            router = scope.get<ru.terrakok.cicerone.Router>()
        )
}
