/*
 * Forwards OkHttp log lines to Timber under the REST tag at info level.
 */
package app.network

import timber.log.Timber
import okhttp3.logging.HttpLoggingInterceptor

class LogListener(private val apiClient: ApiClient) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("REST").i(message)
        apiClient.authManager.getUserId()
    }
}
