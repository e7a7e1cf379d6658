package app.di

import app.data.local.DomainStateHolder
import app.api.user.UpdateApi

class AdapterFactory2(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {

    override fun invoke(p1: f0.a.a.e.a_2) : Any {
        val api = scope.f.a.a(f0.a.a.a.g("", UpdateApi::class, null, f0.a.a.e.b.b)) as UpdateApi
        // Every invoke builds a new DomainStateHolder around the resolved UpdateApi.
        return DomainStateHolder(api)
    }
}
