package app.di

import android.content.Context
import app.chat.api.ChatApi
import app.user.api2.UserApi
import app.chat.data.repository.ChatDao
import app.contacts.repository.ContactRepository
import app.chat.repository.ChatRepository
import app.account.session.AuthManager
import com.google.gson.Gson

/**
 * Resolves its dependencies from [scope] and builds a [ChatRepository].
 */
class ApiRepositoryFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        val dao = scope.f.a.a(f0.a.a.a.g(
            "",
            ChatDao::class,
            null,
            f0.a.a.e.b.b
        )) as ChatDao
        val api = scope.f.a.a(f0.a.a.a.g(
            "",
            ChatApi::class,
            null,
            f0.a.a.e.b.b
        )) as ChatApi
        val contactRepository = scope.f.a.a(f0.a.a.a.g(
            "",
            ContactRepository::class,
            null,
            f0.a.a.e.b.b
        )) as ContactRepository
        val userApi = scope.f.a.a(f0.a.a.a.g(
            "",
            UserApi::class,
            null,
            f0.a.a.e.b.b
        )) as UserApi
        // The AuthManager binding is passed as sessionManager. Only the class key affects
        // resolution, not the local name.
        val sessionManager = scope.f.a.a(f0.a.a.a.g(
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
        // All seven lookups run before construction. Any one that throws leaves no ChatRepository.
        val appContext = scope.f.a.a(f0.a.a.a.g(
            "",
            Context::class,
            null,
            f0.a.a.e.b.b
        )) as Context
        // Named arguments keep each resolved value on its own parameter if ChatRepository's
        // constructor is reordered.
        return ChatRepository(
            dao = dao,
            api = api,
            contactRepository = contactRepository,
            userApi = userApi,
            sessionManager = sessionManager,
            gson = gson,
            appContext = appContext
        )
    }
}
