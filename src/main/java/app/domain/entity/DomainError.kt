/*
 * Carries an error as a numeric code plus an optional message.
 */
package app.domain.entity

data class DomainError(
    val code: Int,
    val message: String?
)
