/*
 * Adds JSON content headers and the client's locale language to every request, keeping the
 * request's method and body.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val apiClient: ApiClient) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder().apply {
            // addHeader appends, so a header the request already carries is sent twice rather than
            // replaced.
            addHeader("Content-Type", "application/json")
            addHeader("Accept", "application/json")
            addHeader("Accept-Language", apiClient.locale.language)
            method(original.method(), original.body())
        }
        val request = requestBuilder.build()
        return chain.proceed(request)
    }

}
