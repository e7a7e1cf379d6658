/*
 * Saves the refreshed tokens first, then runs the optional callback, so the callback sees the
 * stored tokens.
 */
package app.auth.push

import app.api.user.response.Token

class RefreshTokenSuccessHandler(private val owner: AuthComponent, private val onSuccess: (() -> Unit)?)
	: (Token) -> Unit {

	override fun invoke(it: Token) {
		with(owner.authManager) {
			saveTokens(it)
		}
		onSuccess?.invoke()
	}

}
