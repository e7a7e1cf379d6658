/*
 * True near the list end: with 20 items, positions 17 to 19 pass, while 16 and -1 fail.
 */
package app.chat.handlers

import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.functions.Function

class ScrollNearEndFilter(private val layoutManager: LinearLayoutManager) : Function<Int, Boolean> {
    override fun apply(position: Int): Boolean {
        return layoutManager.itemCount - position <= 3
    }
}
