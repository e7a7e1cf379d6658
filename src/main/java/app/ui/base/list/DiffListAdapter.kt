/*
 * Adapter over a mutable item list that binds the item at each position to its holder;
 * DiffCallback compares an old and a new list for DiffUtil using the adapter's two comparators.
 */
package app.ui.base.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class DiffListAdapter<M : Any, VH : BaseViewHolder<M>> : RecyclerView.Adapter<VH>() {

	val items: MutableList<M> =
		ArrayList()

	protected open val contentsComparator: (M, M) -> Boolean = { a, b -> a == b }
	/**
	 * By default, items count as the same only when their contents match, so any change makes
	 * DiffUtil treat the row as removed and inserted. Subclasses can override this to compare by
	 * key.
	 */
	protected open val itemsComparator: (M, M) -> Boolean = { a, b -> contentsComparator(a, b) }

	inner class DiffCallback : DiffUtil.Callback {
		private val oldItems: List<M>
		private val newItems: List<M>

		constructor(oldItems: List<M>, newItems: List<M>) : super() {
			this.oldItems = oldItems
			this.newItems = newItems
		}

		override fun getNewListSize(): Int = newItems.size
		override fun getOldListSize(): Int = oldItems.size
		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = itemsComparator(
			oldItems[oldItemPosition],
			newItems[newItemPosition]
		)

		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = contentsComparator(
			oldItems[oldItemPosition],
			newItems[newItemPosition]
		)
	}

	override fun getItemCount(): Int = items.size

	override fun onBindViewHolder(viewHolder: VH, position: Int) {
		viewHolder.bind(
			items[position]
		)
	}
}
