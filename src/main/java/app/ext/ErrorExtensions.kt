@file:JvmName("ErrorExtensions")

package app.ext

import app.domain.entity.ApiErrorCode
import app.domain.entity.DomainError

/** The API error code the server's reason carries; null for no reason or an unknown code. */
fun DomainError?.toErrorCode(): ApiErrorCode? = this?.let { reason -> ApiErrorCode.values().firstOrNull { it.code == reason.code } }
