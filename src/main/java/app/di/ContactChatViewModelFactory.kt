package app.di

import android.app.Application
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.UserStatusInteractor
import app.contacts.usecase.ContactsStore
import app.user.UserExistenceChecker
import app.settings.SettingsLoader
import app.ui.contacts.chat.ContactChatViewModel
import ru.terrakok.cicerone.Router

// Builds a ContactChatViewModel from instances resolved in the scope.
class ContactChatViewModelFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Eight lookups run left to right in constructor order. Only the second argument,
     * ContactsStore, differs from NewChatViewModelFactory's list, so keep the other seven in matching
     * positions. A failed cast stops construction.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = ContactChatViewModel(injector.get<Application>(), injector.get<ContactsStore>(), injector.get<ChatAttachmentSender>(), injector.get<ChatIdResolver>(), injector.get<UserStatusInteractor>(), injector.get<SettingsLoader>(), injector.get<UserExistenceChecker>(), injector.get<Router>())
}
