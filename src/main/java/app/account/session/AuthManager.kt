/*
 * Keeps the signed-in session in SharedPreferences: the access and refresh tokens and the user id,
 * which isLoggedIn and getUserIdOrEmpty read back. logout tears the session down. logError and
 * getUserIdOrEmpty also reach it when no id is stored. It clears the local tables in a background
 * Completable, wipes every preference, disconnects the ScreenLifecycle connector and replaces the
 * current screen with the auth screen.
 */
package app.account.session

import timber.log.Timber
import android.content.SharedPreferences
import app.api.user.response.Token
import app.ui.lifecycle.ScreenLifecycle
import com.evterex.data.db.AppDatabase
import com.evterex.presentation.auth.AuthActivity
import io.reactivex.Completable
import ru.terrakok.cicerone.Router
import app.util.rx.applySchedulers
import com.evterex.preferences.put

class AuthManager(
    val sharedPrefs: SharedPreferences,
    private val db: AppDatabase,
    private val router: Router,
    private val connector: ScreenLifecycle
) {

    fun saveTokens(body: Token) {
        // The access token goes through saveAccessToken, so both writers use one key.
        saveAccessToken(body.access)
        sharedPrefs.put("REFRESH_TOKEN_PREFS_KEY", body.refresh)
    }

    fun saveAccessToken(accessToken: String?) {
        sharedPrefs.put("ACCESS_TOKEN_PREFS_KEY", accessToken)
    }


    fun getAccessToken(): String? {
        return sharedPrefs.getString("ACCESS_TOKEN_PREFS_KEY", null)
    }


    /**
     * Use only if getUserId() != null
     */
    fun getUserIdOrEmpty(): String {
        // A null or empty id makes validateOrEmpty call logError. That signs the user out before
        // the empty string is returned.
        return getUserId().validateOrEmpty()
    }

    /**
     * Written once sign-in returns the user; getUserId reads it back under the same key.
     */
    fun saveUserId(userId: String?) {
        sharedPrefs.put("USER_ID_PREFS_KEY", userId)
    }

    fun getUserId(): String? {
        return sharedPrefs.getString("USER_ID_PREFS_KEY", null)
    }

    fun isLoggedIn(): Boolean {
        return !getUserId().isNullOrBlank()
    }

    fun getUserName(): String? {
        return sharedPrefs.getString("NAME_PREFS_KEY", null)
    }

    fun logError(exception: Exception) {
        Timber.e(exception.localizedMessage)
        logout(false)
    }

    fun logout(isUserBlock: Boolean = false) {
        // The table wipes are subscribed without waiting. They may still be running after the
        // lines below have cleared preferences and switched screens.
        Completable.fromCallable {
            db.userDao().deleteAll()
            db.chatDao().deleteAll()

            db.contactsDao().deleteAll()
            db.messageDao().deleteAll()
            db.participantDao().clear()
            db.chatEventsDao().deleteAll()
            db.blockedUsersDao().deleteAll()
            db.keysDao().clearKeys()
        }.applySchedulers().subscribe()

        // Clearing every preference drops the tokens and the user id, so isLoggedIn returns false
        // from here on.
        sharedPrefs.edit().clear().apply()
        connector.disconnect()
        router.replaceScreen(AuthActivity.AuthStarter(isUserBlock))
    }

    private fun String?.validateOrEmpty(): String {
        return when {
            this.isNullOrEmpty() -> {
                logError(Exception())
                ""
            }
            else -> this
        }
    }
}
