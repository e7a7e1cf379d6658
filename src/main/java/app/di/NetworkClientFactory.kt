package app.di

import android.content.Context
import app.user.api2.UserApi
import app.core.data.local.user.UserRepository
import app.network.ErrorMapper
import app.user.repository2.UserRepositoryImpl
import app.account.session.AuthManager
import com.google.gson.Gson

/**
 * Resolves its dependencies from [scope] and builds a [UserRepositoryImpl].
 */
class NetworkClientFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        val api = scope.f.a.a(f0.a.a.a.g(
            "",
            UserApi::class,
            null,
            f0.a.a.e.b.b
        )) as UserApi
        // This UserRepository is the one imported from app.core.data.local.user. A class with the
        // same simple name exists in app.core.data.repository.user, so the import decides which
        // binding is looked up.
        val tokenStore = scope.f.a.a(f0.a.a.a.g(
            "",
            UserRepository::class,
            null,
            f0.a.a.e.b.b
        )) as UserRepository
        val authManager = scope.f.a.a(f0.a.a.a.g(
            "",
            AuthManager::class,
            null,
            f0.a.a.e.b.b
        )) as AuthManager
        val gson = scope.f.a.a(f0.a.a.a.g(
            "",
            Gson::class,
            null,
            f0.a.a.e.b.b
        )) as Gson
        // The key is Context::class, which differs from the Application::class key used by other
        // factories in this package.
        val appContext = scope.f.a.a(f0.a.a.a.g(
            "",
            Context::class,
            null,
            f0.a.a.e.b.b
        )) as Context
        val errorMapper = scope.f.a.a(f0.a.a.a.g(
            "",
            ErrorMapper::class,
            null,
            f0.a.a.e.b.b
        )) as ErrorMapper
        return UserRepositoryImpl(
            api = api,
            tokenStore = tokenStore,
            authManager = authManager,
            gson = gson,
            appContext = appContext,
            errorMapper = errorMapper
        )
    }
}
