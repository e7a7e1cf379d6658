/*
 * Turns a connectivity check result into a profile request: when online it fetches the profile
 * with true, and when offline it completes empty, so nothing downstream runs.
 */
package app.account.profile

import app.domain.entity.UserDomainEntity
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class NetworkAvailabilityMapper(
    private val viewModel: ProfileDataViewModel
) : Function<Boolean, Maybe<UserDomainEntity>> {
    override fun apply(isNetworkAvailable: Boolean): Maybe<UserDomainEntity> {
        return when {
            // toMaybe gives the fetch result the same Maybe type as the empty offline branch.
            isNetworkAvailable -> viewModel.getProfileUseCase.fetchProfile(true).toMaybe()
            else -> Maybe.empty()
        }
    }
}
