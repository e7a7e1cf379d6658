/*
 * Builds RepositoryHolder from the scope's RemoteUserSource and PreferenceStore, passed in that
 * order to match the constructor; the parameters holder passed to invoke is unused.
 */
package app.di

import app.chat.lifecycle.RepositoryHolder
import app.data.remote.RemoteUserSource
import app.sync.work.PreferenceStore

class RepositoryHolderFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return RepositoryHolder(
            scope.get<RemoteUserSource>(),
            scope.get<PreferenceStore>()
        )
    }
}
