package app.auth.session

import app.account.session.AuthManager
import app.api.user.response.Token
import app.data.model.AvatarDbEntity
import app.data.model.UserDbEntity
import app.user.response.UserResponse
import com.evterex.data.db.AppDatabase
import com.evterex.preferences.put

/**
 * Saves what sign-in returns: the tokens and the user's id and names through [authManager], and the
 * signed-in user in the local users table.
 */
class AuthSessionStore(
    private val authManager: AuthManager,
    private val database: AppDatabase
) : AuthSessionSaver {

    override fun save(token: Token?, user: UserResponse?) {
        token?.let { authManager.saveTokens(it) }
        user?.let {
            authManager.saveUserId(it.id)
            authManager.sharedPrefs.put("USER_NAME_PREFS_KEY", it.userName)
            authManager.sharedPrefs.put("NAME_PREFS_KEY", it.name)
            database.userDao().insert(
                UserDbEntity(
                    it.id ?: "", it.phoneNumber ?: "", it.userName ?: "", it.name, null, it.bio, it.deleted,
                    it.avatar?.let { a -> AvatarDbEntity(a.id, a.path?.small, a.path?.medium, a.path?.original) }, false
                )
            )
        }
    }
}
