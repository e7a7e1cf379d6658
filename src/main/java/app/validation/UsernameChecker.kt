/*
 * Checks whether a username exists, waiting one second before querying the repository and
 * disposing any check still pending. When calls come faster than that, only the last username is
 * queried, and the result or error reaches the callbacks passed with that call.
 */
package app.validation

import app.repo.remote.RemoteRepository
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class UsernameChecker(val repository: RemoteRepository) {

    /**
     * Holds the pending check, which each new checkUsername call and cancel dispose.
     */
    var disposable: Disposable? = null

    fun checkUsername(
        username: String,
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Disposing the previous check first keeps an older username from reaching its callbacks
        // after a newer one was requested.
        disposable?.dispose()

        // Debounce the check by one second before asking the repository
        disposable = Completable.complete()
            .delay(1000, TimeUnit.MILLISECONDS)
            .andThen(
                repository.isUserExists(username)
            )
            .subscribeBy(
                onError = onError,
                onSuccess = onSuccess
            )
    }

    fun cancel() {
        disposable?.dispose()
    }

}
