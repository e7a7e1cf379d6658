/*
 * Attaches the stored access token to outgoing requests and stores any Access-Token header the
 * server returns.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import java.net.MalformedURLException
import java.net.URL

class AuthInterceptor(private val apiClient: ApiClient) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        var r = chain.request()
        val token = apiClient.authManager.getAccessToken()
        try {
            val requestUrl = URL(r.url().toString())
            // Requests whose URL contains user/code or user/auth go out without the header, as do
            // requests made while no non-blank token is stored.
            if (requestUrl.toString().run { !contains("user/code") && !contains("user/auth") } && !token.isNullOrBlank()) {
                r = r.newBuilder()
                    .header("Access-Token", token)
                    .build()
            }
        } catch (e: MalformedURLException) {
            throw RuntimeException(e)
        }

        val response = chain.proceed(r)
        // Any response carrying this header replaces the stored access token, whatever its status.
        val headerToken = response.header("Access-Token")
        if (headerToken != null) {
            apiClient.authManager.saveAccessToken(headerToken)
        }
        return response
    }
}
