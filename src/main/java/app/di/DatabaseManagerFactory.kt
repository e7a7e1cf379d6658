package app.di

import android.app.Application
import app.account.session.AuthManager
import app.chat.contacts2.ChatDependencies
import app.contacts.usecase.GetTtUsersUseCase
import app.chat.recipient.list.RecipientsViewModel

class DatabaseManagerFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {

    override fun invoke(p1: f0.a.a.e.a_2) : Any {
        val application = scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b)) as Application
        val getTtUsersUseCase = scope.f.a.a(f0.a.a.a.g("", GetTtUsersUseCase::class, null, f0.a.a.e.b.b)) as GetTtUsersUseCase
        val chatDependencies = scope.f.a.a(f0.a.a.a.g("", ChatDependencies::class, null, f0.a.a.e.b.b)) as ChatDependencies
        val authManager = scope.f.a.a(f0.a.a.a.g("", AuthManager::class, null, f0.a.a.e.b.b)) as AuthManager
        // Looked up by the class z2.a.a.f; the cast throws if the registered object has another
        // type.
        val router = scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b.b)) as z2.a.a.f
        // Argument order must match the RecipientsViewModel constructor, with Application first.
        return RecipientsViewModel(application, getTtUsersUseCase, chatDependencies, authManager, router)
    }
}
