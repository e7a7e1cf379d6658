/*
 * Loads user settings by having the repository request them, then streaming observed settings only
 * once that request completes, so a failed request ends the Flowable with that error.
 */
package app.settings

import app.domain.entity.UserSettingsDomainEntity
import app.repo.remote.RemoteRepository
import io.reactivex.Flowable

class SettingsLoader(
    val repository: RemoteRepository
) {
    fun loadSettings(): Flowable<UserSettingsDomainEntity> {
        return repository.requestUserSettings().andThen(
            repository.observeUserSettings()
        )
    }

}
