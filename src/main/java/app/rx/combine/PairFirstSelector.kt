package app.rx.combine

import io.reactivex.functions.BiFunction

/**
 * Combiner that keeps the first value and ignores the second one.
 */
@Suppress("UNCHECKED_CAST")
object PairFirstSelector : BiFunction<Any, Long, Any> {
    override fun apply(t1: Any, t2: Long): Any = t1
}
