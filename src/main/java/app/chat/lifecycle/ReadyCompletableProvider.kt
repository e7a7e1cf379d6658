package app.chat.lifecycle

import app.auth.push.AuthRepository
import io.reactivex.Completable

/** Registers this device's push token with the server once the user is signed in. */
class ReadyCompletableProvider(private val authRepository: AuthRepository) {

    fun prepare(): Completable = authRepository.registerPushToken()
}
