package app.di

import app.chat.api.ChatApi
import app.chat.data.repository.UserStatusStore
import app.chat.repository.UserStatusRepositoryImpl
import app.user.settings.UserRepository
import com.google.gson.Gson

/**
 * Builds UserStatusRepositoryImpl from four lookups in constructor order: UserRepository,
 * UserStatusStore, ChatApi, Gson.
 */
class ModelServiceFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // The first lookup asks for the UserRepository type, not UserRepositoryImpl, so whichever
        // binding serves that type is passed in.
        return UserStatusRepositoryImpl(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    UserRepository::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as UserRepository,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    UserStatusStore::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as UserStatusStore,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    ChatApi::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as ChatApi,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    Gson::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as Gson
        )
    }
}
