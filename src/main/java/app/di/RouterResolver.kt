package app.di

import app.network.ApiFactory
import app.user.api.UserApi
import kotlin.jvm.internal.Lambda

/** Creates the [UserApi] service through the registered [ApiFactory]. */
class RouterResolver(private val scope: f0.a.d.a.a_2) : Lambda<Any>(1), (f0.a.a.e.a_2) -> Any {

    /**
     * ApiFactory is fetched on every call and asked for a UserApi by its Java class.
     */
    override fun invoke(parameters: f0.a.a.e.a_2): Any = run {
        (scope.f.a.a(f0.a.a.a.g("", ApiFactory::class, null, f0.a.a.e.b.b))
                as ApiFactory).create<UserApi>(UserApi::class.java)
    }
}
