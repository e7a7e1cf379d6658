/*
 * Builds ContactsSyncState from a Context and a SharedPreferences looked up in the Koin scope,
 * passed in that order; invoke never reads its parameters holder.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.account.session.ContactsSyncState

class ContactsSyncStateFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return ContactsSyncState(
            scope.get<Context>(),
            scope.get<SharedPreferences>()
        )
    }
}
