/*
 * Turns any upstream error into a failed Single carrying the errorMapper result, which is computed
 * only when that Single is subscribed.
 */
package app.auth.push

import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.Callable

class ErrorMapFunction(private val owner: AuthComponent) : Function<Throwable, Single<Any>> {
	override fun apply(throwable: Throwable): Single<Any> {
		return Single.error(Callable {
			owner.errorMapper.mapError(throwable)
		})
	}
}
