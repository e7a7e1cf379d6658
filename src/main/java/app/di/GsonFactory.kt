/*
 * Supplies a fresh default-configured Gson on every invocation, ignoring the parameters.
 */
package app.di

import com.google.gson.Gson

object GsonFactory : Function1<org.koin.core.parameter.ParametersHolder, Gson> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Gson {
        return Gson()
    }
}
