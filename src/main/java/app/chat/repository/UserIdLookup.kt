/*
 * Stores the requested id on the owning MissingUserFetcher before the remote profile request, so
 * DeletedAccountRecovery can name it on failure. It then saves and converts the user through
 * NewUserHandler.
 */
package app.chat.repository

import app.domain.entity.UserDomainEntity
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UserIdLookup(
    val parent: MissingUserFetcher
) : Function<String, ObservableSource<UserDomainEntity>> {
    override fun apply(userId: String): ObservableSource<UserDomainEntity> {
        parent.userId = userId

        return parent
            .parent
            .remoteDataSource
            .profileOtherUser(userId)
            .map(NewUserHandler(this))
            .toObservable()
    }

}
