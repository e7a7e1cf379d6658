/*
 * Wires a UserProfileViewModel from twelve dependencies resolved from the scope and ignores the
 * parameters holder. Each argument is chosen by its type, so a constructor parameter's name does
 * not tell you which binding fills it.
 */
package app.core.di

import android.app.Application
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatDependencies
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.SetChatSettingsUseCase
import app.chat.contacts2.UserStatusInteractor
import app.contacts.usecase.GetTtUsersUseCase
import app.countries.usecase.GetCountriesUseCase
import app.user.UserExistenceChecker
import app.user.UserHolder
import app.user.UserInteractor
import app.profile.other.UserProfileViewModel

// Builds the user profile view model, resolving each dependency from the module's container.
class UserProfileViewModelFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> UserProfileViewModel {
    /**
     * For example, checkUserChatUseCase receives the ChatAttachmentSender binding and
     * addUserToBlockedUseCase receives the UserInteractor binding. Rebinding one of these types
     * changes what the view model gets under that parameter name. The Router is whichever instance
     * this scope binds for the Cicerone Router type.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder) =
        UserProfileViewModel(
            application = scope.get<Application>(),
            addUserToBlockedUseCase = scope.get<UserInteractor>(),
            deleteUserFromBlockedUseCase = scope.get<UserHolder>(),
            isUserBlockedUseCase = scope.get<UserExistenceChecker>(),
            getCurrentCountryCodeUseCase = scope.get<GetCountriesUseCase>(),
            getUsersUseCase = scope.get<GetTtUsersUseCase>(),
            createChatUseCase = scope.get<ChatIdResolver>(),
            getChatsUseCase = scope.get<ChatDependencies>(),
            setChatSettingsUseCase = scope.get<SetChatSettingsUseCase>(),
            userStatusInteractor = scope.get<UserStatusInteractor>(),
            checkUserChatUseCase = scope.get<ChatAttachmentSender>(),
            router = scope.get<ru.terrakok.cicerone.Router>()
        )
}
