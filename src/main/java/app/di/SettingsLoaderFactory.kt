package app.di

import app.repo.remote.RemoteRepository
import app.settings.SettingsLoader

/**
 * Resolves its dependency from [scope] and builds a [SettingsLoader].
 */
class SettingsLoaderFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val remoteRepository = scope.get<RemoteRepository>()
        // Positional argument, so SettingsLoader's first parameter must keep accepting a
        // RemoteRepository for this to compile.
        return SettingsLoader(remoteRepository)
    }
}
