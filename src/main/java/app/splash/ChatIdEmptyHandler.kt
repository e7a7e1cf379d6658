/*
 * Chooses the splash destination from a loaded profile by posting a state to the view model's
 * splashFlow.
 */
package app.splash

import app.chat.model.UserUIModel

class ChatIdEmptyHandler(private val viewModel: SplashViewModel)
    : (UserUIModel) -> Unit {

    override fun invoke(user: UserUIModel) {
        user.userName.run {
            // isBlank treats empty and whitespace-only names alike, so a name of only spaces also
            // leads to profile creation.
            if (isBlank()) viewModel.splashFlow.value = SplashState.CreateProfileState
            else viewModel.splashFlow.value = SplashState.MainState
        }
    }

}
