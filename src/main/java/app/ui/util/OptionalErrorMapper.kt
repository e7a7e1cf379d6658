package app.ui.util

import io.reactivex.Single
import io.reactivex.functions.Function

class OptionalErrorMapper<T : Any>(private val errorMessage: String) : Function<Optional<T>, Single<T>> {
    override fun apply(optional: Optional<T>): Single<T> {
        // An empty Optional becomes a Single error carrying errorMessage.

        return when {
            optional.isPresent -> Single.just(optional.value!!)
            else -> Single.error(Exception(errorMessage))
        }
    }
}
