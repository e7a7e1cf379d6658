/*
 * Error handler for a participant lookup. It turns a 404 whose JSON body carries code E4015 into a
 * placeholder deleted-account user for that participant and rethrows any other error.
 */
package app.chat.repository

import timber.log.Timber
import app.data.model.ChatParticipantsDbEntity
import app.domain.entity.ApiErrorCode
import app.domain.entity.UserDomainEntity
import app.network.ErrorBody
import com.google.gson.Gson
import com.evterex.R
import io.reactivex.functions.Function
import retrofit2.HttpException

class DeletedAccountFallback(
    private val services: ChatRepository,
    private val userInfo: ChatParticipantsDbEntity,
) : Function<Throwable, UserDomainEntity> {

    override fun apply(e: Throwable): UserDomainEntity {
        // Non-HTTP errors and HTTP codes other than E404 propagate unchanged.
        if (e !is HttpException || e.code() != ApiErrorCode.E404.code) throw e

        var errorBody: ErrorBody? = null
        try {
            // OkHttp's string() consumes the response body, so it can be read only once here.
            val raw = e.response()!!.errorBody()?.string()
            raw?.let {
                errorBody = Gson().fromJson(it, ErrorBody::class.java)
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }

        if (errorBody != null && errorBody!!.code == ApiErrorCode.E4015.code) {
            // The placeholder has the participant's userId, an empty string, the localized
            // deleted_account text, four nulls, then true and false.
            return UserDomainEntity(
                userInfo.userId,
                "",
                services.context.getString(R.string.deleted_account),
                null,
                null,
                null,
                null,
                true,
                false
            )
        }

        throw e
    }
}
