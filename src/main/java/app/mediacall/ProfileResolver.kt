/*
 * Resolves the user for a call: a present Optional is used as it is, otherwise the profile
 * repository is asked for the user by phone, with userId as the phone.
 */
package app.mediacall

import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import io.reactivex.Single
import io.reactivex.functions.Function

class ProfileResolver(
    private val viewModel: MediaCallViewModel,
    private val userId: String
) : Function<Optional<UserDomainEntity>, Single<UserDomainEntity>> {
    override fun apply(t: Optional<UserDomainEntity>): Single<UserDomainEntity> {
        return if(t.isPresent) {
            Single.just(t.value!!)
        } else {
            viewModel.getProfileUseCase.repository.getUserByPhone(userId).toSingle()
        }
    }
}
