/*
 * A function object that logs any throwable through Timber at error level.
 */
package app.ui.main

import timber.log.Timber

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { Timber.e(error) }
}
