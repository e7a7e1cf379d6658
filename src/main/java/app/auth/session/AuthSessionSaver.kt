package app.auth.session

import app.api.user.response.Token
import app.user.response.UserResponse

/**
 * Keeps the session a successful sign-in returns: the tokens and the signed-in user.
 */
interface AuthSessionSaver {
    fun save(token: Token?, user: UserResponse?)
}
