package app.chat.list

import app.ui.extensions.setMessageStatus
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AvatarLoader
import app.chat.model.ChatUIModel
import com.evterex.R
import kotlinx.android.synthetic.main.vh_chat.*
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import app.ui.extensions.inflate
import app.ui.extensions.visible
import app.ui.extensions.gone
import app.ui.extensions.onLongClick
import app.ui.extensions.onClick

/**
 * Adapter for the chat list. Rows come from filteredItems, not items, so a change to items shows
 * only after a filter pass publishes.
 */
open class ChatListAdapter(
    val imageManager: AvatarLoader,
    private val onItemClick: (ChatUIModel) -> Unit,
    private val onItemLongClick: (ChatUIModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Source list for filtering. Editing it alone does not change what is displayed.
     */
    val items: MutableList<ChatUIModel> = mutableListOf()
    internal var filteredItems: List<ChatUIModel> = mutableListOf()
    internal var filterText: CharSequence = ""

    /**
     * Type 0 is the empty-state row, used only when a non-blank filter matched nothing. Every
     * other row is type 1, a chat row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (filterText.isBlank() || (filteredItems.isNotEmpty())) {
            1
        } else {
            0
        }
    }

    /**
     * A non-blank filter with no matches reports one row so the empty-state view can appear. A
     * blank filter with no items reports zero rows.
     */
    override fun getItemCount() = when {
        filterText.isBlank() -> filteredItems.size
        filteredItems.isEmpty() -> 1
        else -> filteredItems.size
    }

    // One filter for all queries, so a newer query's results are not overwritten by an older one's.
    private val chatFilter by lazy { ChatFilter() }

    override fun getFilter(): Filter {
        return chatFilter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> EmptyStateViewHolder(parent.inflate(R.layout.view_search_empty_state))
            // The click lambdas look up the position in filteredItems when the click happens, not
            // when the holder is created.
            1 -> ChatViewHolder(
                parent.inflate(R.layout.vh_chat),
                imageManager,
                { idx: Int ->
                    onItemClick.invoke(filteredItems[idx])
                },
                { idx: Int ->
                    onItemLongClick.invoke(filteredItems[idx])
                }
            )
            else -> throw IllegalArgumentException("Wrong view holder type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatViewHolder) {
            // Only chat rows reach here, and they exist only for positions inside filteredItems.
            val item = filteredItems[position]
            val chatName = item.name ?: ""
            val participantKey = item.avatar

            holder.imageManager.loadContactAvatarByKey(holder.ivPhoto, participantKey, chatName, item.id)

            holder.tvName.text = item.name

            // display subtitle
            holder.tvStatus.text = item.lastMsgDTO?.let { lastMessage ->
                if (lastMessage.isDeleted) {
                    // A deleted message wins over service text, which wins over ordinary text. A
                    // chat with no last message gets null text.
                    return@let holder.root.context.getString(R.string.deleted_message)
                } else if (lastMessage.serviceMessage.isNotEmpty()) {
                    return@let lastMessage.serviceMessage
                } else {
                    val lastMessageText = lastMessage.text
                    if (!lastMessageText.isNullOrEmpty()) {
                        // Only group chats prefix the author, e.g. "author: hi". Dialogs show the
                        // bare text. Null or empty text gives an empty subtitle.
                        return@let if (item.isOneToOne) {
                            lastMessageText
                        } else {
                            "${lastMessage.authorName}: $lastMessageText"
                        }
                    }
                    ""
                }
            }

            // display time
            val timeStamp = item.lastMsgDTO?.let { it.time }

            holder.tvLastMsgTime.text = timeStamp?.let {
                val resources = holder.containerView.resources

                fun getCalendar(time: Long): Calendar {
                    val result = Calendar.getInstance()
                    // The stored time is divided by 1,000,000 to get milliseconds, e.g.
                    // 1_700_000_000_000_000_000 becomes 1_700_000_000_000.
                    result.timeInMillis = time / 1000000
                    return result
                }

                val calendar = getCalendar(it)
                val calendarNow = Calendar.getInstance()

                // The device locale is used only when its language equals R.string.language.
                // Otherwise Locale.US is used.
                val currentSystemLocale =
                    if (Locale.getDefault().language == resources.getString(R.string.language)) {
                        Locale.getDefault()
                    } else {
                        Locale.US
                    }

                // Same day shows HH:mm, the previous day shows the yesterday string, 2 to 6 days
                // back shows the weekday, and anything else shows dd/MM/yyyy. Days are compared
                // only within the same year, so 31 Dec seen on 1 Jan shows the full date.
                val formatter: DateFormat = when {
                    calendarNow[Calendar.YEAR] == calendar[Calendar.YEAR] && calendarNow[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR] -> {
                        SimpleDateFormat("HH:mm", currentSystemLocale)
                    }
                    calendarNow[Calendar.YEAR] == calendar[Calendar.YEAR] && (calendarNow[Calendar.DAY_OF_YEAR] - calendar[Calendar.DAY_OF_YEAR]) == 1 -> {
                        // Returns the string directly and skips the formatter.
                        return@let resources.getString(R.string.date_yesterday)
                    }
                    calendarNow[Calendar.YEAR] == calendar[Calendar.YEAR] && (calendarNow[Calendar.DAY_OF_YEAR] - calendar[Calendar.DAY_OF_YEAR]) in 2..6 -> {
                        SimpleDateFormat("EEEE", currentSystemLocale)
                    }
                    else -> SimpleDateFormat("dd/MM/yyyy", currentSystemLocale)
                }

                return@let formatter.format(calendar.time).toString()
            }

            holder.ivMuted.visibility = if (item.isMuted) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // display unread count
            if (item.unreadCount > 0) {
                // Both branches set the typeface and colour because holders are recycled between
                // read and unread chats.
                holder.tvUnreadCount.text = item.unreadCount.toString()
                holder.tvUnreadCount.visible()
                holder.tvStatus.typeface = Typeface.create(holder.tvStatus.typeface, Typeface.BOLD)
                holder.tvStatus.setTextColor(ContextCompat.getColor(holder.containerView.context, R.color.black))
            } else {
                holder.tvUnreadCount.gone()
                holder.tvStatus.typeface = Typeface.create(holder.tvStatus.typeface, Typeface.NORMAL)
                holder.tvStatus.setTextColor(ContextCompat.getColor(holder.containerView.context, R.color.dark_gray))
            }

            // display message status
            val isOutcomeMessage = (item.lastMsgDTO?.authorId == item.lastMsgDTO?.let { it.currentUserId } && item.lastMsgDTO?.serviceMessage?.isEmpty() == true)
            // The status icon appears only when the current user wrote the last message and it is
            // not a service message. With no last message, the icon is hidden.
            if (isOutcomeMessage) {
                holder.ivMessageStatus.visible()
                setMessageStatus(item.lastMsgDTO?.status, holder.ivMessageStatus)
            } else {
                holder.ivMessageStatus.gone()
            }

            // Listeners are reattached on every bind. A negative adapterPosition means the holder
            // is no longer in the list, so the event is dropped.
            holder.root.onLongClick({ ->
                if (holder.adapterPosition >= 0) {
                    holder.longClickListener(holder.adapterPosition)
                }
            })

            holder.root.onClick({ _: View ->
                if (holder.adapterPosition >= 0) {
                    holder.clickListener(holder.adapterPosition)
                }
            })

        }
    }

    /**
     * Defaults to doing nothing.
     */
    var onMoved: () -> Unit = {
    }

    inner class ChatFilter : Filter() {

        /**
         * An empty query returns items itself, not a copy. Otherwise names are matched ignoring
         * case, and a null name never matches.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val results = FilterResults()
            filterText = charSequence.toString()
            val filteredList: List<ChatUIModel> =
                if (filterText.isEmpty()) {
                    items
                } else {
                    items.filterTo(ArrayList()) {
                        it.name?.contains(filterText, ignoreCase = true) == true
                    }
                }
            results.values = filteredList
            return results
        }

        /** Filters at once on the calling thread, for a list update that keeps the search. */
        @Suppress("UNCHECKED_CAST")
        fun filterNow(charSequence: CharSequence): ArrayList<ChatUIModel> =
            ArrayList(performFiltering(charSequence).values as List<ChatUIModel>)

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // This cast requires performFiltering to return an ArrayList.
            val newFilteredItems = filterResults.values as ArrayList<ChatUIModel>
            // The diff must be taken against the old list, before filteredItems is replaced below.
            val diffResult = DiffUtil.calculateDiff(ChatDiffCallback(filteredItems, newFilteredItems))
            // An empty old list may have been shown as the single empty-state row, which a diff
            // from an empty list does not account for. A full refresh covers that case.
            val showFullRefresh = filteredItems.isEmpty() && newFilteredItems.isNotEmpty()

            filteredItems = newFilteredItems

            if (showFullRefresh) {
                notifyDataSetChanged()
            } else {
                diffResult.dispatchUpdatesTo(this@ChatListAdapter)
            }
        }
    }

    /**
     * Holder for the empty search layout. It binds nothing.
     */
    class EmptyStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
