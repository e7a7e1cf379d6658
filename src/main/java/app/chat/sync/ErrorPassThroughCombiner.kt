/*
 * Zip combiner that ignores the attempt number and returns the error unchanged.
 */
package app.chat.sync

import io.reactivex.functions.BiFunction

object ErrorPassThroughCombiner : BiFunction<Throwable, Int, Throwable> {
	override fun apply(error: Throwable, retryCount: Int): Throwable {
		return error
	}
}
