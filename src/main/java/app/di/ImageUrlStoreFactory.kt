/*
 * Builds ImageUrlStore on the scope's SharedPreferences, the type ContactsSyncStateFactory and
 * UserRepositoryImplFactory also request; parameters are ignored.
 */
package app.di

import android.content.SharedPreferences
import app.prefs.ImageUrlStore

class ImageUrlStoreFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return ImageUrlStore(
            scope.get<SharedPreferences>()
        )
    }
}
