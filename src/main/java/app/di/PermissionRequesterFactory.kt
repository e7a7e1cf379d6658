/*
 * Builds a PermissionRequester over the scope's SharedPreferences; NavigationModules creates this
 * factory with a definition's scope and calls it straight away.
 */
package app.di

import android.content.SharedPreferences
import app.account.session.PermissionRequester

class PermissionRequesterFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, PermissionRequester> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): PermissionRequester {
        return PermissionRequester(
            scope.get<SharedPreferences>()
        )
    }
}
