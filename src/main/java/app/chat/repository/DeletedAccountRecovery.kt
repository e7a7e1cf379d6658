/*
 * Applies the same 404/E4015 deleted-account recovery as DeletedAccountFallback, but inside
 * MissingUserFetcher. The placeholder takes parent.userId, which UserIdLookup sets just before
 * each remote request.
 */
package app.chat.repository

import timber.log.Timber
import app.domain.entity.ApiErrorCode
import app.domain.entity.UserDomainEntity
import app.network.ErrorBody
import com.google.gson.Gson
import com.evterex.R
import io.reactivex.functions.Function
import retrofit2.HttpException

class DeletedAccountRecovery(private val parent: MissingUserFetcher) : Function<Throwable, UserDomainEntity> {
    override fun apply(t: Throwable): UserDomainEntity {
        // Anything other than an HTTP 404 is rethrown, which ends the author stream with an error.
        if (t !is HttpException || t.code() != ApiErrorCode.E404.code) throw t

        var errorBody: ErrorBody? = null
        try {
            val raw = t.response()!!.errorBody()?.string()
            raw?.let {
                errorBody = Gson().fromJson(it, ErrorBody::class.java)
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }

        if (errorBody != null && errorBody!!.code == ApiErrorCode.E4015.code) {
            return UserDomainEntity(
                parent.userId,
                "",
                parent.parent.context.getString(R.string.deleted_account),
                null,
                null,
                null,
                null,
                true,
                false
            )
        }

        throw t
    }
}
