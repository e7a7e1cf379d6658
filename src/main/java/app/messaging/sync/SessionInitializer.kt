package app.messaging.sync

import android.content.Context
import app.auth.push.AuthComponent
import io.reactivex.Completable

/**
 * Renews the session when the server refuses the websocket's access token (it lives a day): the
 * refresh token buys a new pair, which is saved, and the socket can open again. A refused refresh
 * fails the Completable; the socket then stays closed until the next connect.
 */
class SessionInitializer(
    private val context: Context,
    private val authComponent: AuthComponent
) {

    fun refreshSession(): Completable {
        val authManager = authComponent.authManager
        val refreshToken = authManager.sharedPrefs.getString(REFRESH_TOKEN_PREFS_KEY, null)
            ?: return Completable.error(IllegalStateException("No refresh token: ${context.packageName} is signed out"))
        return authComponent.authApi.refreshToken(refreshToken)
            .doOnSuccess { authManager.saveTokens(it) }
            .ignoreElement()
    }

    companion object {
        /** Where AuthManager.saveTokens keeps the refresh token. */
        const val REFRESH_TOKEN_PREFS_KEY = "REFRESH_TOKEN_PREFS_KEY"
    }
}
