package app.di

import android.app.Application
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ParticipantsUseCase
import app.contacts.usecase.GetTtUsersUseCase
import app.user.UserExistenceChecker
import app.settings.SettingsLoader
import app.chat.newchat.NewChatViewModel
import f0.a.a.a.g
import f0.a.a.e.b
import z2.a.a.f

// Builds a NewChatViewModel from instances resolved in the scope.
class ViewModelProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * This list matches ScreenPresenterProvider's except at position two, GetTtUsersUseCase
     * instead of ContactsStore, so a change to either constructor must be applied to each list
     * separately.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = NewChatViewModel((injector.f.a.a(g("", Application::class, null, b.b)) as Application), (injector.f.a.a(g("", GetTtUsersUseCase::class, null, b.b)) as GetTtUsersUseCase), (injector.f.a.a(g("", ChatAttachmentSender::class, null, b.b)) as ChatAttachmentSender), (injector.f.a.a(g("", ChatIdResolver::class, null, b.b)) as ChatIdResolver), (injector.f.a.a(g("", ParticipantsUseCase::class, null, b.b)) as ParticipantsUseCase), (injector.f.a.a(g("", SettingsLoader::class, null, b.b)) as SettingsLoader), (injector.f.a.a(g("", UserExistenceChecker::class, null, b.b)) as UserExistenceChecker), (injector.f.a.a(g("", f::class, null, b.b)) as f))
}
