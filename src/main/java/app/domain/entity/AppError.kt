/*
 * Sealed hierarchy of app failures, itself a Throwable, that splits into API errors carrying an
 * optional DomainError reason, a network failure and an unknown failure, each of which can wrap a
 * cause. Because the classes are sealed, a when over AppError or ApiError can list every case
 * without an else branch.
 */
package app.domain.entity

sealed class AppError(cause: Throwable?) : Throwable(cause) {

    /**
     * None of the subclasses below passes cause, so cause stays null for each of them.
     */
    sealed class ApiError(
        val reason: DomainError?,
        cause: Throwable? = null
    ) : AppError(cause) {

        class Unauthorized(reason: DomainError?) : ApiError(reason)
        class Forbidden(reason: DomainError?) : ApiError(reason)
        class NotFound(reason: DomainError?) : ApiError(reason)
        class Timeout(reason: DomainError?) : ApiError(reason)
        class BadRequest(reason: DomainError?) : ApiError(reason)
        class Conflict(reason: DomainError?) : ApiError(reason)
        class Gone(reason: DomainError?) : ApiError(reason)
        class ServiceUnavailable(reason: DomainError?) : ApiError(reason)
        class NotAcceptable(reason: DomainError?) : ApiError(reason)
        class UnsupportedMediaType(reason: DomainError?) : ApiError(reason)
        class UnprocessableEntity(reason: DomainError?) : ApiError(reason)
        /** Any other status the server answers with. */
        class Unexpected(reason: DomainError?) : ApiError(reason)
    }

    /**
     * cause defaults to null, so this can be created without an underlying exception.
     */
    class NetworkError(cause: Throwable? = null) : AppError(cause)

    class UnknownError(cause: Throwable?) : AppError(cause)
}
