package app.core.di

import android.app.Application
import app.account.session.AuthManager
import app.chat.contacts2.ChatDependencies
import app.chat.contacts2.ChatFlagSetter
import app.chat.contacts2.ChatLoader
import app.chat.contacts2.ChatParticipantsHolder
import app.chat.contacts2.ParticipantsUseCase
import app.contacts.usecase.GetTtUsersUseCase
import app.chat.details.ChatDetailsViewModel2

// Builds the chat details view model, resolving each dependency from the module's container.
class ChatDetailsViewModel2Factory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> ChatDetailsViewModel2 {
    /**
     * Nine dependencies are resolved in the order written, so the first lookup that returns null
     * or the wrong type throws and skips the rest. Named arguments keep each lookup bound to its
     * parameter if lines are moved, but moving them also changes the lookup order.
     */
    override fun invoke(p: f0.a.a.e.a_2) =
        ChatDetailsViewModel2(
            app = scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b)) as Application,
            auth = scope.f.a.a(f0.a.a.a.g("", AuthManager::class, null, f0.a.a.e.b.b)) as AuthManager,
            deps = scope.f.a.a(f0.a.a.a.g("", ChatDependencies::class, null, f0.a.a.e.b.b)) as ChatDependencies,
            ttUsersUseCase = scope.f.a.a(
                f0.a.a.a.g("", GetTtUsersUseCase::class, null, f0.a.a.e.b.b)
            ) as GetTtUsersUseCase,
            chatLoader = scope.f.a.a(f0.a.a.a.g("", ChatLoader::class, null, f0.a.a.e.b.b)) as ChatLoader,
            participantsHolder = scope.f.a.a(
                f0.a.a.a.g("", ChatParticipantsHolder::class, null, f0.a.a.e.b.b)
            ) as ChatParticipantsHolder,
            flagSetter = scope.f.a.a(f0.a.a.a.g("", ChatFlagSetter::class, null, f0.a.a.e.b.b)) as ChatFlagSetter,
            participants = scope.f.a.a(
                f0.a.a.a.g("", ParticipantsUseCase::class, null, f0.a.a.e.b.b)
            ) as ParticipantsUseCase,
            router = scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b.b)) as z2.a.a.f
        )
}
