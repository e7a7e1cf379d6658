package app.rx.combine

import s2.b.c0.c

/**
 * Combiner that keeps the first value and ignores the second one.
 */
@Suppress("UNCHECKED_CAST")
object PairFirstSelector : c<Any, Long, Any> {
    override fun a(t1: Any, t2: Long): Any = t1
}
