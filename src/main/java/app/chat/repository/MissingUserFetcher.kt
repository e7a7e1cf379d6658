/*
 * Takes the users already found locally and fetches from the server, one at a time, each author id
 * that is still missing. It returns the fetched users followed by the local ones.
 */
package app.chat.repository

import app.domain.entity.UserDomainEntity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class MissingUserFetcher(
    val parent: ChatRepositoryImpl2,
    private val idList: List<String>
) :
    Function<List<UserDomainEntity>, SingleSource<List<UserDomainEntity>>> {

    // Id of the user last requested from the remote source; used when that account turns out to be deleted.
    var userId = ""

    override fun apply(knownUsers: List<UserDomainEntity>): SingleSource<List<UserDomainEntity>> {
        val chats = knownUsers
        val knownIds = chats.map { it.id }
        // Example: idList [a, b, c] with known [a] gives ids [b, c]. A duplicated id in idList
        // would be requested twice.
        val ids = idList.filter { it !in knownIds }

        return if (ids.isNotEmpty()) {
            // concatMap runs one lookup at a time, so the shared userId still names the failing id
            // when DeletedAccountRecovery reads it.
            Observable
                .fromIterable(ids)
                .concatMap { id ->
                    Observable.just(id)
                        .flatMap(UserIdLookup(this))
                        .onErrorReturn(
                            DeletedAccountRecovery(this)
                        )
                }
                .toList()
                .map(UnknownUserFilter(chats))

        } else {
            // No network call is made when every id is already known.
            Single.just(chats)
        }
    }
}
