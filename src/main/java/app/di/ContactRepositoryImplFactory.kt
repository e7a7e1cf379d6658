/*
 * Creates a ContactRepositoryImpl from the AppDatabase, ContactsReader and AuthManager in the
 * scope, in constructor order. If any lookup has no Koin definition, invoke throws before
 * construction.
 */
package app.di

import app.contacts.ContactsReader
import app.contacts.repository.ContactRepositoryImpl
import app.account.session.AuthManager
import com.evterex.data.db.AppDatabase

class ContactRepositoryImplFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, ContactRepositoryImpl> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): ContactRepositoryImpl {
        return ContactRepositoryImpl(
            scope.get<AppDatabase>(),
            scope.get<ContactsReader>(),
            scope.get<AuthManager>()
        )
    }
}
