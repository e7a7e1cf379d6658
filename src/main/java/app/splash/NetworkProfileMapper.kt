/*
 * Maps a network-availability flag to a profile fetch, passing the flag on to fetchProfile and
 * converting the resulting domain entity with ProfileResultMapper.
 */
package app.splash

import app.chat.model.UserUIModel
import io.reactivex.Single
import io.reactivex.functions.Function

class NetworkProfileMapper(private val viewModel: SplashViewModel)
    : Function<Boolean, Single<UserUIModel>> {
    override fun apply(isNetworkAvailable: Boolean): Single<UserUIModel> {
        return viewModel.getProfileUseCase.fetchProfile(isNetworkAvailable)
                .map(ProfileResultMapper)
    }
}
