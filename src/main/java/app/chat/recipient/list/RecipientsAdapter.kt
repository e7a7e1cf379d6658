/*
 * Backs the recipient picker with three lists. allRecipients holds everything, visibleRecipients
 * holds what the filter last published and the RecyclerView shows, and selectedRecipients holds
 * the chosen recipients, at most five. RecipientsFilter rebuilds visibleRecipients from
 * allRecipients. Row clicks call toggleSelection, which flips a model's isSelected, updates
 * selectedRecipients and reports through onOverflowSelected and onCanSend. The view type is the
 * ChatType ordinal, which picks the holder class.
 */
package app.chat.recipient.list

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AvatarLoader
import app.chat.model.ChatType
import app.chat.model.RecipientUIModel
import app.ui.base.list.BaseViewHolder
import com.evterex.R
import kotlinx.android.extensions.LayoutContainer
import app.ui.extensions.inflate

class RecipientsAdapter(
        val imageManager: AvatarLoader,
        private val onOverflowSelected: () -> Unit,
        private val onCanSend: (Boolean) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    val allRecipients = mutableListOf<RecipientUIModel>()
    val visibleRecipients = mutableListOf<RecipientUIModel>()
    val selectedRecipients = mutableListOf<RecipientUIModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh = when (viewType) {
            // CHAT and USER rows use the same holder and listener. The listener ignores the model
            // and toggles by position.
            ChatType.CHAT.ordinal -> {
                RecipientViewHolder.create(
                        parent = parent,
                        imageManager = imageManager,
                        itemClickListener = { _, position -> toggleSelection(position) })
            }
            ChatType.USER.ordinal -> {
                RecipientViewHolder.create(
                        parent = parent,
                        imageManager = imageManager,
                        itemClickListener = { _, position-> toggleSelection(position) })
            }
            ChatType.SUB.ordinal -> {
                SubHeaderViewHolder(parent.inflate(R.layout.vh_recipient_group_tab))
            }
            else -> throw IllegalStateException("Unknown RecipientType $viewType")
        }
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseRecipientViewHolder)
                .bind(visibleRecipients[position])
    }

    /**
     * Must agree with the ordinals matched in onCreateViewHolder; any other type makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int)
            = visibleRecipients[position].type.ordinal

    override fun getItemCount() = visibleRecipients.size

    override fun getFilter() = RecipientsFilter()

    inner class RecipientsFilter : Filter() {

        /**
         * Shows the filtered recipients
         * */
        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            visibleRecipients.clear()
            visibleRecipients.addAll(filterResults?.values as Collection<RecipientUIModel>)
            notifyDataSetChanged()
        }

        /**
         * Search from [allRecipients]
         * */
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val constraint = charSequence?.toString()
            // A null or empty query keeps every item. Otherwise headers are kept, and so is each
            // item whose name or any participant name contains the query ignoring case; "ann"
            // matches "Joanna".
            val x = if (constraint.isNullOrEmpty()) {
                allRecipients
            } else {
                allRecipients.filter { m ->
                    m.isSub() || m.name.contains(constraint, true)
                            || m.participantNames.any { it.contains(constraint, true) }
                }
            }
            val recipients = x.toList()
            // a sub header stays only when a non-header item follows it
            val filteredRecipients = recipients
                    .filterIndexed { idx, model ->
                        if (model.isSub()) {
                            // A header at the end, or directly before another header, is dropped;
                            // [SubA, SubB, x] keeps SubB and x.
                            val next = recipients.getOrNull(idx + 1)
                            next != null && !next.isSub()
                        } else {
                            true
                        }
                    }
            return FilterResults()
                    .apply {
                        values = filteredRecipients
                        count = filteredRecipients.size
                    }
        }

    }

    fun toggleSelection(position: Int) {
        // With five selected, clicking an unselected row only calls onOverflowSelected and changes
        // nothing. Deselecting still works.
        if (selectedRecipients.size >= 5 && !visibleRecipients[position].isSelected) {
            onOverflowSelected()
        } else {
            visibleRecipients[position].also { m ->
                m.isSelected = !m.isSelected
                // removeAll matches by id and returns false when nothing matched, which means this
                // click is a selection, so the model is added.
                if (!selectedRecipients.removeAll(SameRecipientPredicate(m))) {
                    selectedRecipients.add(m)
                }
            }
            // Only the clicked row is rebound.
            notifyItemRangeChanged(position, 1)
        }
        // Runs after every click, overflow included, with whether at least one recipient is
        // selected.
        onCanSend(selectedRecipients.any())
    }

    /**
     * Shared base so onBindViewHolder can cast every holder and call bind.
     */
    abstract class BaseRecipientViewHolder(override val containerView: View)
        : BaseViewHolder<RecipientUIModel>(containerView), LayoutContainer
}
