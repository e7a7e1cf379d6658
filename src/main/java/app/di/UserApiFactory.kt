/*
 * Resolves the registered ApiFactory on every call and asks it for a UserApi implementation.
 */
package app.di

import app.network.ApiFactory
import app.user.api.UserApi
import kotlin.jvm.internal.Lambda

/** Creates the [UserApi] service through the registered [ApiFactory]. */
class UserApiFactory(private val scope: org.koin.core.scope.Scope) : Lambda<Any>(1), (org.koin.core.parameter.ParametersHolder) -> Any {

    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any = run {
        // The UserApi class token is passed explicitly as well as the type argument.
        scope.get<ApiFactory>().create<UserApi>(UserApi::class.java)
    }
}
