package app.di

import android.app.Application
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.UserStatusInteractor
import app.contacts.usecase.GetTtUsersUseCase
import app.user.UserExistenceChecker
import app.settings.SettingsLoader
import app.chat.newchat.NewChatViewModel
import ru.terrakok.cicerone.Router

// Builds a NewChatViewModel from instances resolved in the scope.
class NewChatViewModelFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * This list matches ContactChatViewModelFactory's except at position two, GetTtUsersUseCase
     * instead of ContactsStore, so a change to either constructor must be applied to each list
     * separately.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = NewChatViewModel(injector.get<Application>(), injector.get<GetTtUsersUseCase>(), injector.get<ChatAttachmentSender>(), injector.get<ChatIdResolver>(), injector.get<UserStatusInteractor>(), injector.get<SettingsLoader>(), injector.get<UserExistenceChecker>(), injector.get<Router>())
}
