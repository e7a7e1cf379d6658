/*
 * Passes on at most three errors: each is paired with 1, 2 or 3 in turn, and the zip completes
 * once the range runs out.
 */
package app.chat.sync

import io.reactivex.Flowable
import io.reactivex.functions.Function

object RetryErrorsZipper : Function<Flowable<Throwable>, Flowable<Throwable>> {
	override fun apply(errors: Flowable<Throwable>): Flowable<Throwable> {
		return errors.zipWith(
			Flowable.range(1, 3),
			ErrorPassThroughCombiner
		)
	}
}
