package app.di

import app.repo.remote.RemoteRepository
import app.settings.SettingsStore

/**
 * Resolves its dependency from [scope] and builds a [SettingsStore].
 */
class SettingsStoreFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val remoteRepository = scope.get<RemoteRepository>()
        // Passed positionally, so this compiles only while SettingsStore's first parameter accepts
        // a RemoteRepository.
        return SettingsStore(remoteRepository)
    }
}
