package app.network

import a3.a.a_2
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Receives lines from HttpLoggingInterceptor, which ApiClient sets to level NONE.
 */
class LogListener(private val apiClient: ApiClient) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        a_2.a("REST").c(message)
        apiClient.authManager.userId
    }
}
