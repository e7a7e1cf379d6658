/*
 * Builds a ChatRepository for Koin: invoke pulls seven dependencies from the scope by type, in the
 * order written, and hands them to the constructor by named argument. The call parameters are not
 * read.
 */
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
class ChatRepositoryDefinition(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val dao = scope.get<ChatDao>()
        val api = scope.get<ChatApi>()
        // The contact repository fills contactsLocalDataSource and the UserApi fills
        // profileRemoteDataSource, so the constructor slot names differ from the resolved types;
        // check them when changing a binding.
        val contactRepository = scope.get<ContactRepository>()
        val userApi = scope.get<UserApi>()
        val sessionManager = scope.get<AuthManager>()
        val gson = scope.get<Gson>()
        // Whatever Context the scope binds by that type, with no qualifier, is passed as context.
        val appContext = scope.get<Context>()
        return ChatRepository(
            localDataSource = dao,
            remoteDataSource = api,
            contactsLocalDataSource = contactRepository,
            profileRemoteDataSource = userApi,
            authManager = sessionManager,
            gson = gson,
            context = appContext
        )
    }
}
