/*
 * Retrofit endpoint that fetches the build versions the server reports for each platform.
 */
package app.api.user

import app.api.user.response.UpdateResponse

import io.reactivex.Single

import retrofit2.http.GET

interface UpdateApi {

    @GET("update")
    fun checkUpdate(): Single<UpdateResponse>
}
