/*
 * Builds a ContactsStore for Koin from two use cases resolved from the scope; invoke ignores its
 * parameters holder.
 */
package app.di

import app.contacts.usecase.ContactsStore
import app.contacts.usecase.GetContactsUseCase
import app.contacts.usecase.GetTtUsersUseCase

/**
 * Resolves its dependencies from [scope] and builds a [ContactsStore].
 */
class ContactsStoreFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val getContacts = scope.get<GetContactsUseCase>()
        // Fails with a Koin resolution error if either use case type has no definition in the
        // scope.
        val ttUsersUseCase = scope.get<GetTtUsersUseCase>()
        return ContactsStore(
            getContactsUseCase = getContacts,
            getTtUsersUseCase = ttUsersUseCase
        )
    }
}
