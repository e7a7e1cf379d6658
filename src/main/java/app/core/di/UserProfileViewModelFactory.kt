package app.core.di

import android.app.Application
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatDependencies
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatLoader
import app.chat.contacts2.ParticipantsUseCase
import app.contacts.usecase.GetTtUsersUseCase
import app.countries.usecase.GetCountriesUseCase
import app.user.UserExistenceChecker
import app.user.UserHolder
import app.user.UserInteractor
import app.profile.other.UserProfileViewModel

// Builds the user profile view model, resolving each dependency from the module's container.
class UserProfileViewModelFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> UserProfileViewModel {
    /**
     * No return type is declared, so it is inferred from the constructor call. Named arguments are
     * evaluated from top to bottom, so these twelve lookups run in this order. The first lookup or
     * cast that fails stops the rest, and no view model is returned. The router is looked up by
     * its own class key and cast to that same type, like every other dependency here.
     */
    override fun invoke(p: f0.a.a.e.a_2) =
        UserProfileViewModel(
            app = scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b)) as Application,
            users = scope.f.a.a(f0.a.a.a.g("", UserInteractor::class, null, f0.a.a.e.b.b)) as UserInteractor,
            userHolder = scope.f.a.a(f0.a.a.a.g("", UserHolder::class, null, f0.a.a.e.b.b)) as UserHolder,
            userChecker = scope.f.a.a(
                f0.a.a.a.g("", UserExistenceChecker::class, null, f0.a.a.e.b.b)
            ) as UserExistenceChecker,
            getCountriesUseCase = scope.f.a.a(
                f0.a.a.a.g("", GetCountriesUseCase::class, null, f0.a.a.e.b.b)
            ) as GetCountriesUseCase,
            getTtUsersUseCase = scope.f.a.a(
                f0.a.a.a.g("", GetTtUsersUseCase::class, null, f0.a.a.e.b.b)
            ) as GetTtUsersUseCase,
            chatIdResolver = scope.f.a.a(f0.a.a.a.g("", ChatIdResolver::class, null, f0.a.a.e.b.b)) as ChatIdResolver,
            chatDeps = scope.f.a.a(f0.a.a.a.g("", ChatDependencies::class, null, f0.a.a.e.b.b)) as ChatDependencies,
            chatLoader = scope.f.a.a(f0.a.a.a.g("", ChatLoader::class, null, f0.a.a.e.b.b)) as ChatLoader,
            participants = scope.f.a.a(
                f0.a.a.a.g("", ParticipantsUseCase::class, null, f0.a.a.e.b.b)
            ) as ParticipantsUseCase,
            attachmentSender = scope.f.a.a(
                f0.a.a.a.g("", ChatAttachmentSender::class, null, f0.a.a.e.b.b)
            ) as ChatAttachmentSender,
            router = scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b.b)) as z2.a.a.f
        )
}
