package app.chat.handlers

import java.util.concurrent.Callable

// Returns a fixed list; used as a callable in Single.fromCallable.
class ListCallable<T>(
    private val items: List<T>
) : Callable<List<T>> {
    /**
     * Returns the list captured at construction, the same instance on every call.
     */
    override fun call(): List<T> = items
}
