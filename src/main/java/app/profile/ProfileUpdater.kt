/*
 * Updates the user's profile on the server, first uploading a new avatar when a file is given,
 * then sending username, name and bio.
 */
package app.profile

import app.domain.entity.AvatarDomainEntity
import app.domain.entity.UserDomainEntity
import app.repo.remote.RemoteRepository
import app.ui.util.Optional
import io.reactivex.Single
import java.io.File

class ProfileUpdater(
    val repository: RemoteRepository
) {

    fun updateProfile(
        username: String,
        name: String,
        bio: String,
        file: File?
    ): Single<UserDomainEntity> {
        // With no file this yields an empty Optional; otherwise it uploads the file and wraps the
        // returned avatar through AvatarMapper.
        fun AvatarUploader() = when(file) {
            null -> Single.just(Optional.empty<AvatarDomainEntity>())
            else -> {
                val resize = repository.uploadAvatar(file)
                val total = resize.map(AvatarMapper)
                total
            }
        }
        // The profile update starts only after the avatar step succeeds, so an upload error ends
        // the chain before updateProfile is called.
        return AvatarUploader()
            .flatMap { openAvatar ->
                repository.updateProfile(username, name, bio)
            }
    }
}
