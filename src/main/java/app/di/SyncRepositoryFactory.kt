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
class SyncRepositoryFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * Builds the UserRepository from app.core.data.repository.user, not the
     * app.core.data.local.user class that NetworkClientFactory resolves.
     */
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        val api = scope.f.a.a(f0.a.a.a.g(
            "",
            ContactsApi::class,
            null,
            f0.a.a.e.b.b
        )) as ContactsApi
        val contacts = scope.f.a.a(f0.a.a.a.g(
            "",
            ContactRepository::class,
            null,
            f0.a.a.e.b.b
        )) as ContactRepository
        val chatDao = scope.f.a.a(f0.a.a.a.g(
            "",
            ChatDao::class,
            null,
            f0.a.a.e.b.b
        )) as ChatDao
        val errorMapper = scope.f.a.a(f0.a.a.a.g(
            "",
            ErrorMapper::class,
            null,
            f0.a.a.e.b.b
        )) as ErrorMapper
        val contactsSyncState = scope.f.a.a(f0.a.a.a.g(
            "",
            ContactsSyncState::class,
            null,
            f0.a.a.e.b.b
        )) as ContactsSyncState
        // chatDao is passed under the parameter name chats. The named arguments keep that pairing
        // if the constructor order changes.
        return UserRepository(
            api = api,
            contacts = contacts,
            chats = chatDao,
            errorMapper = errorMapper,
            contactsSyncState = contactsSyncState
        )
    }
}
