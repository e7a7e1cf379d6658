package app.di

import app.contacts.ContactsReader
import app.contacts.repository.ContactRepositoryImpl
import app.account.session.AuthManager
import com.evterex.data.db.AppDatabase

class LocalDatabaseRepositoryFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, ContactRepositoryImpl> {
    override fun invoke(it: f0.a.a.e.a_2): ContactRepositoryImpl {
        // AppDatabase, ContactsReader and AuthManager are taken by class from scope, in the order
        // ContactRepositoryImpl's constructor expects.
        return ContactRepositoryImpl(
            (scope.f.a.a(f0.a.a.a.g("", AppDatabase::class, null, f0.a.a.e.b)) as AppDatabase),
            (scope.f.a.a(f0.a.a.a.g("", ContactsReader::class, null, f0.a.a.e.b)) as ContactsReader),
            (scope.f.a.a(f0.a.a.a.g("", AuthManager::class, null, f0.a.a.e.b)) as AuthManager)
        )
    }
}
