/*
 * Turns failures from network calls into the app's AppError types. HTTP errors are mapped by
 * status code when their body parses as an ErrorBody, whose code and description travel on as a
 * DomainError. JSON parse failures become network errors, and everything else becomes an unknown
 * error. An unauthorized result is also reported through AuthManager.
 */
package app.network

import timber.log.Timber
import app.account.session.AuthManager
import app.domain.entity.AppError
import app.domain.entity.DomainError
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.HttpException

class ErrorMapper(
    private val authManager: AuthManager
) {

    fun mapError(error: Throwable): Throwable {
        val mappedError = when (error) {
            is HttpException -> {
                // The error body is read as a one-shot stream; an unreadable or malformed body is
                // logged and becomes null rather than throwing.
                val body =
                    kotlin.runCatching {
                        error.response()?.errorBody()?.string()
                            ?.let {
                                Gson().fromJson(it, ErrorBody::class.java)
                            }
                    }.onFailure {
                        Timber.e(it)
                    }
                        .getOrNull()
                if (body != null) {
                    val domainError = DomainError(body.code, body.description)
                    // Example: status 404 with body {"code":7} gives NotFound carrying
                    // DomainError(7, null). Any status from 500 to 526 drops the body and yields
                    // NetworkError.
                    when (error.code()) {
                        400 ->
                            AppError.ApiError.BadRequest(
                                domainError
                            )
                        401 ->
                            AppError.ApiError.Unauthorized(
                                domainError
                            )
                        404 ->
                            AppError.ApiError.NotFound(
                                domainError
                            )
                        406 ->
                            AppError.ApiError.NotAcceptable(
                                domainError
                            )
                        409 ->
                            AppError.ApiError.Conflict(
                                domainError
                            )
                        415 ->
                            AppError.ApiError.UnsupportedMediaType(
                                domainError
                            )
                        422 ->
                            AppError.ApiError.UnprocessableEntity(
                                domainError
                            )
                        in 500..526 ->
                            AppError.NetworkError()
                        else ->
                            AppError.ApiError.Unexpected(
                                domainError
                            )
                    }

                } else {
                    // An HTTP error with an empty or unparseable body lands here whatever its
                    // status, even 5xx.
                    AppError.UnknownError(error)
                }
            }
            is JsonParseException -> AppError.NetworkError(error)
            else -> AppError.UnknownError(error)
        }
        // Only 401 responses with a parseable body reach this report; other errors are returned
        // without it.
        if (mappedError is AppError.ApiError.Unauthorized) {
            authManager.logError(Exception())
        }
        return mappedError
    }
}
