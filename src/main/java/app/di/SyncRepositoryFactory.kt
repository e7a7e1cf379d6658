/*
 * Builds the UserRepository from app.core.data.repository.user for Koin: invoke resolves the
 * contacts API, contact repository, chat DAO, error mapper and contacts sync state from the scope,
 * in that order, and passes them by name. The parameters holder is not read.
 */
package app.di

import app.contacts.api2.ContactsApi
import app.chat.data.repository.ChatDao
import app.contacts.repository.ContactRepository
import app.network.ErrorMapper
import app.core.data.repository.user.UserRepository
import app.account.session.ContactsSyncState

/**
 * Resolves its dependencies from [scope] and builds a [UserRepository].
 */
class SyncRepositoryFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Builds the UserRepository from app.core.data.repository.user, not the
     * app.core.data.local.user class that UserRepositoryImplDefinition resolves.
     */
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        // Each cast repeats the reified type given to get, so it adds no check; a missing binding
        // fails inside get itself.
        val api = scope.get<ContactsApi>() as ContactsApi
        val contacts = scope.get<ContactRepository>() as ContactRepository
        // The ChatDao is handed to the constructor as chats.
        val chatDao = scope.get<ChatDao>() as ChatDao
        val errorMapper = scope.get<ErrorMapper>() as ErrorMapper
        val contactsSyncState = scope.get<ContactsSyncState>() as ContactsSyncState
        return UserRepository(
            api = api,
            contacts = contacts,
            chats = chatDao,
            errorMapper = errorMapper,
            contactsSyncState = contactsSyncState
        )
    }
}
