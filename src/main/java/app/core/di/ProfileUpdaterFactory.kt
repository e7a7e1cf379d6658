package app.core.di

import app.profile.ProfileUpdater
import app.repo.remote.RemoteRepository

// Builds the profile updater from the resolved remote repository.
class ProfileUpdaterFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> ProfileUpdater {
    /**
     * Only the remote repository is resolved; the updater gets no other argument.
     */
    override fun invoke(p: f0.a.a.e.a_2): ProfileUpdater = ProfileUpdater(
        scope.f.a.a(f0.a.a.a.g("", RemoteRepository::class, null, f0.a.a.e.b.b)) as RemoteRepository
    )
}
