/*
 * A closed set of splash destinations; because the states are sealed objects, a when over them
 * needs no else branch.
 */
package app.splash

sealed class SplashState {
    object AuthState : SplashState()
    object MainState : SplashState()
    object CreateProfileState : SplashState()
}
