/*
 * Maps any event, ignoring its value, to the last visible item position, which is
 * RecyclerView.NO_POSITION (-1) when no item is visible.
 */
package app.chat.handlers

import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.functions.Function

class LastItemScrollMapper(private val layoutManager: LinearLayoutManager) : Function<Any, Int> {
    override fun apply(event: Any): Int {
        return layoutManager.findLastVisibleItemPosition()
    }
}
