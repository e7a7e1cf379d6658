/*
 * RxJava function that passes each item through j.f and returns the result.
 */
package app.ui.util

import a.j.a.c.d.r.j
import io.reactivex.functions.Function

object ValueUnwrapper : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return j.f(t)
    }
}
