package app.di

import app.contacts.usecase.ContactsStore
import app.contacts.usecase.GetContactsUseCase
import app.contacts.usecase.GetTtUsersUseCase

/**
 * Resolves its dependencies from [scope] and builds a [ContactsStore].
 */
class ProfileBundleFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * The declared return type is Any, so nothing outside this body promises a ContactsStore. Each
     * cast below throws if the scope returns another type.
     */
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        // Each lookup is keyed only by the class literal. The local name has no effect on what is
        // resolved.
        val getContacts = scope.f.a.a(f0.a.a.a.g(
            "",
            GetContactsUseCase::class,
            null,
            f0.a.a.e.b.b
        )) as GetContactsUseCase
        val ttUsersUseCase = scope.f.a.a(f0.a.a.a.g(
            "",
            GetTtUsersUseCase::class,
            null,
            f0.a.a.e.b.b
        )) as GetTtUsersUseCase
        return ContactsStore(
            getContacts = getContacts,
            ttUsersUseCase = ttUsersUseCase
        )
    }
}
