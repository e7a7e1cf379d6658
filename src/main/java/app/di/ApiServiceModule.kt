/*
 * Builds the API factory from the auth manager, the device's primary locale and the server base
 * URL read from the context.
 */
package app.di

import android.content.Context
import android.os.Build
import app.account.session.AuthManager
import app.network.ApiClient
import app.network.ApiFactory
import app.network.ServerSettings

fun createApiService(authManager: AuthManager, context: Context): ApiFactory {
    // From API 24 on, the first of the configured locales is used; older versions only have the
    // deprecated single locale field, hence the suppression.
    @Suppress("DEPRECATION")
    val language = when (Build.VERSION.SDK_INT) {
        in 24..Int.MAX_VALUE -> context.resources.configuration.locales[0]
        else -> context.resources.configuration.locale
    }
    return ApiClient(authManager, language, ServerSettings.baseUrl(context))
}
