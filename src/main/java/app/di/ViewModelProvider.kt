package app.di

import android.app.Application
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ParticipantsUseCase
import app.contacts.usecase.GetTtUsersUseCase
import app.user.UserExistenceChecker
import app.settings.SettingsLoader
import app.chat.newchat.NewChatViewModel
import ru.terrakok.cicerone.Router

// Builds a NewChatViewModel from instances resolved in the scope.
class ViewModelProvider(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * This list matches ScreenPresenterProvider's except at position two, GetTtUsersUseCase
     * instead of ContactsStore, so a change to either constructor must be applied to each list
     * separately.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = NewChatViewModel((injector.get<Application>() as Application), (injector.get<GetTtUsersUseCase>() as GetTtUsersUseCase), (injector.get<ChatAttachmentSender>() as ChatAttachmentSender), (injector.get<ChatIdResolver>() as ChatIdResolver), (injector.get<ParticipantsUseCase>() as ParticipantsUseCase), (injector.get<SettingsLoader>() as SettingsLoader), (injector.get<UserExistenceChecker>() as UserExistenceChecker), (injector.get<Router>() as Router))
}
