/*
 * Builds one Retrofit instance on first use and hands out cached API proxies from it. Every call
 * passes through AuthInterceptor, then HeaderInterceptor, then a logging interceptor, with Stetho
 * as a network interceptor. A 401 reply goes to TokenRefresher, which trades the stored refresh
 * token for new tokens through an API created by this same client and retries the request once.
 */
package app.network

import app.account.session.AuthManager
import app.api.user.UserApi
import app.domain.entity.ApiErrorCode
import app.domain.entity.ApiStatusCode
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class ApiClient(
    val authManager: AuthManager,
    val locale: Locale,
    baseUrl: String
) : ApiFactory {

    /**
     * Lazy, so the HTTP client and its interceptors are built only when the first API is created.
     */
    private val retrofit by lazy {

        val clientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)

            certificatePinner(
                CertificatePinner.Builder()
                    .add("service.example", "sha256/Dya2l0fjaqEFdysjUxt1zB0PSvxDYzDJ3KULwck4P+0=")
                    .add("qa.service.example", "sha256/EOqP3YxNmoQXVSuOkEyehaUaHlQrViklvqM0jF62ylw=")
                    .add("app-service.example", "sha256/Lr11U0j4ZjKv4wcDGXsRf9jtC3+oRzCYRyn0hf1YE7s=")
                    .build()
            )

            addInterceptor(AuthInterceptor(this@ApiClient))
            addInterceptor(HeaderInterceptor(this@ApiClient))
            addInterceptor(HttpLoggingInterceptor(LogListener(this@ApiClient)).apply {
                level = HttpLoggingInterceptor.Level.NONE
            })
            addNetworkInterceptor(StethoInterceptor())

            authenticator(TokenRefresher())

        }

        Retrofit.Builder().apply {
            addConverterFactory(GsonConverterFactory.create(Gson()))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            baseUrl(baseUrl)
            client(clientBuilder.build())
        }.build()
    }

    /**
     * Synchronized, and reentrant on its own thread: the refresh call runs through this same
     * client, so a 401 on that call re-enters here, finds refreshing set and gives up instead of
     * recursing.
     */
    inner class TokenRefresher : Authenticator {
        private var refreshing: Boolean = false
        @Synchronized
        override fun authenticate(route: Route?, response: Response): Request? {
            return if (response.code() == ApiErrorCode.E401.code) {
                if (refreshing) {
                    return null
                }
                // Counts the original response plus every prior one. For example, a first 401
                // gives 1 and triggers a refresh, while a 401 on the retried request has one prior
                // response, gives 2 and stops.
                var attemptsNumber = 1
                refreshing = true
                var priorResponse = response.priorResponse()
                while (priorResponse != null) {
                    attemptsNumber++
                    priorResponse = priorResponse.priorResponse()
                }
                return if (attemptsNumber < 2) {

                    val success = try {
                        // Runs synchronously on the calling thread; a thrown error clears the flag
                        // before propagating, so later 401s can refresh again.
                        this@ApiClient.create(UserApi::class.java)
                            .refreshTokenCall(authManager.sharedPrefs.getString("REFRESH_TOKEN_PREFS_KEY", null))
                            .execute()
                    } catch (e: Exception) {
                        refreshing = false
                        throw e
                    }

                    if (success.code() == ApiStatusCode.E200.code) {
                        val tokenDescription = success.body()
                        if (tokenDescription == null) {
                            refreshing = false
                        }
                        // On a 200 with a body, the tokens are stored and the original request is
                        // rebuilt with the new Access-Token; a null body yields null, so no retry
                        // happens.
                        tokenDescription?.run {
                            refreshing = false
                            authManager.saveTokens(tokenDescription)
                            response.request().newBuilder().header("Access-Token", tokenDescription.access).build()
                        }
                    } else {
                        authManager.logError(Exception("refresh token request isnt succeed"))
                        refreshing = false
                        null
                    }
                } else {
                    authManager.logError(Exception("limit of attempts exceeded"))
                    refreshing = false
                    null
                }
            } else {
                // For any code other than 401, the original request is returned unchanged for
                // OkHttp to send again.
                response.request()
            }
        }
    }

    private val apiCache = ConcurrentHashMap<String, Any>()

    /**
     * Proxies are cached by class name; with concurrent callers a proxy may be built twice, but
     * getOrPut stores and returns only one of them.
     */
    override fun <Api> create(apiClazz: Class<Api>): Api = apiCache
        .getOrPut(apiClazz.name)
        { retrofit.create(apiClazz) as Any } as Api

}
