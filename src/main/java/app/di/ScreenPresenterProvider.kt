package app.di

import android.app.Application
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ParticipantsUseCase
import app.contacts.usecase.ContactsStore
import app.user.UserExistenceChecker
import app.settings.SettingsLoader
import app.ui.contacts.chat.ContactChatViewModel
import f0.a.a.a.g
import f0.a.a.e.b
import z2.a.a.f

// Builds a ContactChatViewModel from instances resolved in the scope.
class ScreenPresenterProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * Eight lookups run left to right in constructor order. Only the second argument,
     * ContactsStore, differs from ViewModelProvider's list, so keep the other seven in matching
     * positions. A failed cast stops construction.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = ContactChatViewModel((injector.f.a.a(g("", Application::class, null, b.b)) as Application), (injector.f.a.a(g("", ContactsStore::class, null, b.b)) as ContactsStore), (injector.f.a.a(g("", ChatAttachmentSender::class, null, b.b)) as ChatAttachmentSender), (injector.f.a.a(g("", ChatIdResolver::class, null, b.b)) as ChatIdResolver), (injector.f.a.a(g("", ParticipantsUseCase::class, null, b.b)) as ParticipantsUseCase), (injector.f.a.a(g("", SettingsLoader::class, null, b.b)) as SettingsLoader), (injector.f.a.a(g("", UserExistenceChecker::class, null, b.b)) as UserExistenceChecker), (injector.f.a.a(g("", f::class, null, b.b)) as f))
}
