package app.di

/**
 * Declared as Any, so callers must cast the value themselves.
 */
class AppContextFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(it: f0.a.a.e.a_2): Any {
        return ContextProviders.provide(t2.r.h.d.a(scope).applicationContext)
    }
}
