/*
 * Holds the app-wide Cicerone, built with its own Router when the object is first loaded, and a
 * Koin module that registers four singletons: Router, NavigatorHolder, RouterCache and
 * PermissionRequester.
 */
package app.di

import app.ui.subnav.RouterCache
import org.koin.core.module.Module
import org.koin.dsl.module

object NavigationModules {

    @JvmField
    val cicerone: ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> = ru.terrakok.cicerone.Cicerone.create(ru.terrakok.cicerone.Router())

    @JvmField
    val appModule: Module = module {
        single { RouterFactory(it) as ru.terrakok.cicerone.Router }
        single { NavigatorHolderFactory(it) as ru.terrakok.cicerone.NavigatorHolder }
        single { RouterCacheFactory(it) as RouterCache }
        single { PermissionRequesterFactory(this)(it) }
    }
}
