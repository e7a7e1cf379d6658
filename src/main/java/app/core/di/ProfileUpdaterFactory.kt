package app.core.di

import app.profile.ProfileUpdater
import app.repo.remote.RemoteRepository

// Builds the profile updater from the resolved remote repository.
class ProfileUpdaterFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> ProfileUpdater {
    /**
     * Only the remote repository is resolved; the updater gets no other argument.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): ProfileUpdater = ProfileUpdater(
        scope.get<RemoteRepository>()
    )
}
