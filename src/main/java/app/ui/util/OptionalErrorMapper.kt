package app.ui.util

import io.reactivex.Single
import io.reactivex.functions.Function

class OptionalErrorMapper(private val errorMessage: String) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // Non-Optional input throws ClassCastException; an empty Optional becomes a Single error
        // carrying errorMessage.
        val optional = t as Optional<*>

        return when {
            optional.isPresent -> Single.just(optional.value!!)
            else -> Single.error<Exception>(Exception(errorMessage))
        }
    }
}
