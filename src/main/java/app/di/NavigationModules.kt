package app.di

import app.account.session.PermissionRequester
import app.ui.subnav.RouterCache

object NavigationModules {

    /**
     * Created once when the object loads and shared by every reader of this field.
     */
    @JvmField
    val cicerone: z2.a.a.b<z2.a.a.f> = z2.a.a.b(z2.a.a.f())

    // The trailing 7 and 140 are the masks of arguments left at their defaults.
    @JvmField
    val appModule: Function1<f0.a.a.c, f0.a.d.a.a_2> = t2.r.h.d.a(null, false, false, { moduleDefinition: f0.a.d.a.a_2 ->
        moduleDefinition.a_5.add(f0.a.d.b.b("", z2.a.a.f::class, null, null, f0.a.d.b.c.Single, false, false, null, RouterProvider, 140))
        moduleDefinition.a_5.add(f0.a.d.b.b("", z2.a.a.e::class, null, null, f0.a.d.b.c.Single, false, false, null, NavigatorHolderProvider, 140))
        moduleDefinition.a_5.add(f0.a.d.b.b("", RouterCache::class, null, null, f0.a.d.b.c.Single, false, false, null, FeatureConfigProvider, 140))
        // Only this definition receives the module definition itself, for its SharedPreferences
        // entry.
        moduleDefinition.a_5.add(f0.a.d.b.b("", PermissionRequester::class, null, null, f0.a.d.b.c.Single, false, false, null, PermissionRequesterFactory(moduleDefinition), 140))
        Unit
    }, 7)
}
