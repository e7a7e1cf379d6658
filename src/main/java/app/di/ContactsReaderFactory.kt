/*
 * Koin definition function that resolves the Context from the scope and wraps it in a new
 * ContactsReader, ignoring call parameters.
 */
package app.di

import android.content.Context
import app.contacts.ContactsReader

class ContactsReaderFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(p1: org.koin.core.parameter.ParametersHolder) : Any {
        val context = scope.get<Context>()
        return ContactsReader(context)
    }
}
