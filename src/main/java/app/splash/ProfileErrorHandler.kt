/*
 * Any error, whatever its type, posts AuthState to splashFlow and so sends the user to
 * authentication.
 */
package app.splash

class ProfileErrorHandler(private val viewModel: SplashViewModel)
    : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.splashFlow.value = SplashState.AuthState
    }

}
