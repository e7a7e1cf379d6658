package app.core.di

import app.network.ApiFactory
import app.contacts.api.ContactsApi

// Creates the contacts API through the resolved API factory.
class ContactsApiFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> ContactsApi {
    override fun invoke(p: f0.a.a.e.a_2): ContactsApi {
        val factory = scope.f.a.a(f0.a.a.a.g("", ApiFactory::class, null, f0.a.a.e.b.b)) as ApiFactory
        // create receives the interface's Java class, not its Kotlin class reference.
        return factory.create(ContactsApi::class.java)
    }
}
