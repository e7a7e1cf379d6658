package app.core.di

import app.network.ApiFactory
import app.voip.model.CallApi

// Creates the call API through the resolved API factory.
class CallApiFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> CallApi {
    override fun invoke(p: f0.a.a.e.a_2): CallApi {
        val factory = scope.f.a.a(f0.a.a.a.g("", ApiFactory::class, null, f0.a.a.e.b.b)) as ApiFactory
        // The API factory builds the implementation from CallApi's Java class, not its KClass.
        return factory.create(CallApi::class.java)
    }
}
