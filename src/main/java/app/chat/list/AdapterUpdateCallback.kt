/*
 * Forwards list diff updates to ChatListAdapter as range notifications and runs the onMoved
 * callback after each move.
 */
package app.chat.list

import androidx.recyclerview.widget.ListUpdateCallback

internal class AdapterUpdateCallback(
    private val adapter: ChatListAdapter,
    private val onMoved: () -> Unit
) : ListUpdateCallback {

    /**
     * -1 means no insert yet; otherwise it holds the smallest insert position seen. For example,
     * inserts at 5 and then 2 leave 2.
     */
    private var firstChangedPosition = -1

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        if (firstChangedPosition == -1 || firstChangedPosition > position) {
            firstChangedPosition = position
        }
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
        // Runs only after the adapter has been told of the move.
        onMoved.invoke()
    }
}
