package app.di

import app.repo.remote.RemoteRepository
import app.settings.SettingsLoader

/**
 * Resolves its dependency from [scope] and builds a [SettingsLoader].
 */
class CoverMapperFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        val remoteRepository = scope.f.a.a(f0.a.a.a.g(
            "",
            RemoteRepository::class,
            null,
            f0.a.a.e.b.b
        )) as RemoteRepository
        // Positional argument, so SettingsLoader's first parameter must keep accepting a
        // RemoteRepository for this to compile.
        return SettingsLoader(remoteRepository)
    }
}
