/*
 * On a refresh failure, a Conflict whose reason maps to E4016 logs the user out as blocked, and
 * other errors go to logError; every error is also logged to Timber.
 */
package app.auth.push

import app.ext.toErrorCode
import app.domain.entity.ApiErrorCode
import app.domain.entity.AppError
import timber.log.Timber

class RefreshTokenErrorHandler(private val owner: AuthComponent): (Throwable) -> Unit {

	override fun invoke(it: Throwable) {

		val refreshExpired = it is AppError.ApiError.Conflict &&
			it.reason?.toErrorCode() == ApiErrorCode.E4016

		if (refreshExpired) {
			owner.authManager.logout(isUserBlock = true)
		} else {
			owner.authManager.logError(Exception("refresh token request isnt succeed"))
		}

		Timber.e(it)
	}

}
