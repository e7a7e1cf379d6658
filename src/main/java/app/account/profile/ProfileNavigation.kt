package app.account.profile

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

/**
 * The profile tab's navigation as the settings rows call it: b(screen) opens the screen on the tab's router.
 */
class ProfileNavigation(private val router: Router) {
    fun b(screen: Screen) = router.navigateTo(screen)
}
