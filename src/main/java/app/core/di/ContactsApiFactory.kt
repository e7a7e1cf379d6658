package app.core.di

import app.network.ApiFactory
import app.contacts.api.ContactsApi

// Creates the contacts API through the resolved API factory.
class ContactsApiFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> ContactsApi {
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): ContactsApi {
        val factory = scope.get<ApiFactory>()
        // create receives the interface's Java class, not its Kotlin class reference.
        return factory.create(ContactsApi::class.java)
    }
}
