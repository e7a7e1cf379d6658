/*
 * Shows a searchable, name-sorted list of contacts in a RecyclerView, mixing app users
 * (UserUIModel) and phone contacts (ContactUIModel) in one row layout. setItems sorts the incoming
 * list into allContacts, then diffs the shown contactsFiltered list against either that list or
 * the re-run search. ContactsFilter copies allContacts on the filter's worker thread and publishes
 * its matches back into contactsFiltered. Binding compares neighbouring rows' section keys to mark
 * the first and last row of each group, and that decides which buttons and click handlers a row
 * gets. updateLastSeen edits a user's status in place and rebinds only that row.
 */
package app.chat.contacts

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AvatarLoader
import app.chat.model.AbsContact
import app.chat.model.ContactUIModel
import app.chat.model.UserStatusUIModel
import app.chat.model.UserUIModel
import app.chat.model.getDisplayName
import app.ui.util.DateFormatter
import com.evterex.R
import com.evterex.presentation.view.fastscroll.FastScrollRecyclerView
import unnamed.ChatItemClickLambda
import app.ui.extensions.onClick
import app.ui.extensions.inflate
import app.ui.extensions.visibleIf
import app.ui.extensions.gone as hide
import app.ui.extensions.visible as show
import app.ui.extensions.onClick as setOnClick

/**
 * showAudioCall and showVideoCall are only handed on to each ContactViewHolder; the three call and
 * click callbacks receive the contact at the clicked row.
 */
open class ContactsAdapter(
    protected val imageManager: AvatarLoader,
    private val showAudioCall: Boolean = false,
    private val showVideoCall: Boolean = false,
    var clickListener: (AbsContact) -> Unit,
    private val filterCountListener: (Int) -> Unit,
    private val audioCallClickListener: (AbsContact) -> Unit = {},
    private val videoCallClickListener: (AbsContact) -> Unit = {}
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, FastScrollRecyclerView.PopupTextProvider {

    // Every contact given to setItems, in sorted order; guarded by its own monitor because
    // ContactsFilter copies it on the filter's worker thread while setItems replaces it on the
    // caller's thread.
    private val allContacts: MutableList<AbsContact> = mutableListOf()
    // The rows actually shown; item count, binding and click lookups all index into it, and
    // setItems and publishResults replace it whole rather than editing it.
    private var contactsFiltered: List<AbsContact> = mutableListOf()
    // The shown items and the item click callback, for the adapters that extend this one
    // (app.chat.create.ContactsAdapter, app.chat.creategroup.ContactSelectionAdapter).
    protected val filteredContacts: List<AbsContact> get() = contactsFiltered
    protected val itemClickListener: (AbsContact) -> Unit get() = clickListener
    // Last query run through ContactsFilter; it is written on the filter's worker thread and read
    // by setItems, hence @Volatile.
    @Volatile
    private var currentFilter: CharSequence = ""

    /**
     * For picking a contact to share (ShareContactFragment): with hideOnline, phone-contact rows
     * call clickListener on tap instead of showing the invite button.
     */
    constructor(
        imageManager: AvatarLoader,
        clickListener: (AbsContact) -> Unit,
        filterCountListener: (Int) -> Unit,
        hideOnline: Boolean
    ) : this(
        imageManager,
        showVideoCall = hideOnline,
        clickListener = clickListener,
        filterCountListener = filterCountListener
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each lambda takes the holder's position and looks the contact up in contactsFiltered
        // only when clicked, so it sees the list current at click time.
        return ContactViewHolder(
            parent.inflate(R.layout.vh_contact, false),
            imageManager,
            showAudioCall,
            showVideoCall,
            { audioCallClickListener(contactsFiltered[it]) },
            { videoCallClickListener(contactsFiltered[it]) },
            { clickListener(contactsFiltered[it]) }
        )
    }

    override fun getItemCount() = contactsFiltered.size

    @Suppress("UNCHECKED_CAST")
    fun setItems(itemList: List<AbsContact>) {
        // Sorting before storing keeps both the full list and any search result, which preserves
        // allContacts' order, alphabetical.
        val sortedContacts = itemList.sortedWith(ContactNameComparator())
        synchronized(allContacts) {
            allContacts.clear()
            allContacts.addAll(sortedContacts)
        }
        // A blank query, empty or spaces only, shows the whole sorted list.
        val result = if (currentFilter.isBlank()) {
            DiffUtil.calculateDiff(ContactDiffCallback(contactsFiltered, sortedContacts)).also {
                // Assigned in also, after calculateDiff has already read the old list, so the diff
                // really compares old rows with new ones.
                contactsFiltered = sortedContacts.toList()
            }
        } else {
            // re-applies the active search to the new items
            val filterResult = ContactsFilter().filterValues(currentFilter) as ArrayList<AbsContact>
            DiffUtil.calculateDiff(ContactDiffCallback(contactsFiltered, filterResult)).also {
                contactsFiltered = filterResult.toList()
            }
        }
        // RecyclerView then updates only the inserted, removed, moved or changed rows instead of
        // rebinding all of them.
        result.dispatchUpdatesTo(this)
    }

    // One filter for all queries, so a newer query's results are not overwritten by an older one's.
    private val contactsFilter by lazy { ContactsFilter() }

    override fun getFilter(): Filter {
        return contactsFilter
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ContactViewHolder
        // A row starts a section when it is first or its key differs from the previous row's, and
        // ends one when it is last or the next key differs; keys A, A, B give (first), (last),
        // (first and last).
        val isFirstItem = position == 0 ||
            contactsFiltered[position - 1].sectionKey() != contactsFiltered[position].sectionKey()
        val isLastItem = position == contactsFiltered.lastIndex ||
            contactsFiltered[position].sectionKey() != contactsFiltered[position + 1].sectionKey()

        val item = contactsFiltered[position]
        // Clears the photo left from the contact this recycled view showed before, ahead of the
        // new avatar request.
        vh.containerView.findViewById<ImageView>(R.id.ivPhoto).setImageResource(0)
        vh.bind(item, isFirstItem, isLastItem)

        when (item) {
            is UserUIModel -> {
                vh.containerView.findViewById<AppCompatButton>(R.id.btnInvite).hide()
                // Falls back to userName when contactName is null; users also pass their id, while
                // phone contacts pass null.
                vh.imageManager.loadUserAvatar(
                    vh.containerView.findViewById(R.id.ivPhoto),
                    item.avatar?.originalPath,
                    item.contactName ?: item.userName,
                    item.id
                )
                // Call buttons are made visible only on the first row of a section.
                if (vh.isFirstItem) {
                    vh.containerView.findViewById<ImageButton>(R.id.btnAudioCall).show()
                    vh.containerView.findViewById<ImageButton>(R.id.btnVideoCall).show()
                }
                // All three handlers are set on every user row, each with its own index for
                // ChatItemClickLambda.
                vh.containerView.findViewById<ImageButton>(R.id.btnAudioCall)
                    .onClick(ChatItemClickLambda(0, vh))
                vh.containerView.findViewById<ImageButton>(R.id.btnVideoCall)
                    .onClick(ChatItemClickLambda(1, vh))
                vh.containerView.findViewById<ConstraintLayout>(R.id.root)
                    .onClick(ChatItemClickLambda(2, vh))
            }

            is ContactUIModel -> {
                vh.imageManager.loadUserAvatar(
                    vh.containerView.findViewById(R.id.ivPhoto),
                    item.photo,
                    item.name,
                    null
                )
                // Phone-contact rows get a root handler only on a section's last row; when that
                // row is also the first, the empty handler set below replaces it.
                if (vh.isLastItem) vh.containerView.findViewById<ConstraintLayout>(R.id.root).onClick(ChatItemClickLambda(3, vh))
                if (vh.isFirstItem) {
                    vh.containerView.findViewById<AppCompatButton>(R.id.btnInvite).apply {
                        show()
                        setOnClick(ChatItemClickLambda(4, vh))
                    }
                    vh.containerView.findViewById<ConstraintLayout>(R.id.root).onClick { }
                } else {
                    vh.containerView.findViewById<AppCompatButton>(R.id.btnInvite).hide()
                }
                // Phone-contact rows always have both call buttons hidden.
                vh.containerView.findViewById<ImageButton>(R.id.btnAudioCall).hide()
                vh.containerView.findViewById<ImageButton>(R.id.btnVideoCall).hide()
            }
        }

        // Second line of the row: a user's status, hidden when empty; any other contact shows the
        // not_tt_user text.
        vh.containerView.findViewById<TextView>(R.id.tvNotUserLabel).apply {
            if (item is UserUIModel) {
                visibleIf(item.status.isNotEmpty())
                text = item.status
            } else {
                show()
                setText(R.string.not_tt_user)
            }
        }
        vh.containerView.findViewById<TextView>(R.id.tvName).text = item.getDisplayName()
    }

    override fun getPopupText(position: Int): String {
        with(contactsFiltered) {
            // Text for the fast-scroll bubble: "  anna " becomes "Anna".
            return get(position).getDisplayName().trim().toString().capitalize()
        }
    }

    // Updates the status line of the user the given status belongs to
    fun updateLastSeen(userStatus: UserStatusUIModel?, res: Resources) {
        // Searches allContacts rather than the shown rows, so users hidden by a search are updated
        // too; entries with a null or empty getAvatarUrl are skipped, so a null userStatus matches
        // nothing.
        val contact = allContacts.filter { !it.getAvatarUrl().isNullOrEmpty() }
            .find { it.getAvatarUrl() == userStatus?.userId }
        if (contact is UserUIModel) {
            // Online wins; otherwise the relative last-seen time is used only when it is not
            // hidden and lastSeen is present, and the status is empty in every other case.
            contact.status = if (userStatus != null) when {
                userStatus.isOnline -> res.getString(R.string.screen_other_profile_online)
                !userStatus.isCurrentUserLastSeenStatusHidden -> userStatus.lastSeen?.let {
                    res.getString(
                        R.string.screen_other_profile_last_seen,
                        DateFormatter.formatRelativeTime(it.toLong(), res)
                    )
                } ?: ""

                else -> ""
            } else ""
        }
        // indexOf gives -1 when the contact is not shown or was not found, and the range check
        // then skips the notify.
        val indexOfUser = contactsFiltered.indexOf(contact)
        val result = contactsFiltered.size
        if (indexOfUser in 0..result) {
            notifyItemChanged(indexOfUser)
        }
    }

    // Android's Filter runs performFiltering on a worker thread and publishResults on the main
    // thread, which is why allContacts is copied under its lock first.
    inner class ContactsFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            return FilterResults()
                .also {
                    val constraintString = charSequence.toString()
                    val contacts = synchronized(allContacts) { ArrayList(allContacts) }
                    // An empty constraint returns a copy of allContacts.
                    it.values = if (constraintString.isEmpty()) contacts else {
                        // Case-insensitive substring match: "ann" matches a user whose
                        // contactName, userName or phone text contains it, or any contact that
                        // matchesPhone accepts.
                        val searchString = constraintString.toLowerCase()
                        contacts.filter { contact ->
                            val contactString = when (contact) {
                                is UserUIModel -> "${contact.contactName} ${contact.userName} ${contact.phone}".toLowerCase()
                                is ContactUIModel -> "${contact.getDisplayName()} ${contact.phones}".toLowerCase()
                                else -> contact.getDisplayName().toLowerCase()
                            }
                            contactString.contains(searchString) || contact.matchesPhone(searchString)
                        }
                    }
                    // remembered so that setItems can re-apply the search
                    currentFilter = constraintString
                }
        }

        /** Runs the search on the calling thread and gives the matching contacts. */
        fun filterValues(charSequence: CharSequence): Any? = performFiltering(charSequence).values

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            (filterResults.values as ArrayList<AbsContact>).apply {
                // Swaps the list and rebinds every row instead of diffing as setItems does; the
                // listener gets the match count, 0 when nothing matched.
                contactsFiltered = this
                filterCountListener.invoke(size)
            }
            notifyDataSetChanged()
        }
    }

    class ContactNameComparator : Comparator<AbsContact> {
        override fun compare(p0: AbsContact, p1: AbsContact): Int {
            // Comparing lowercased names puts "bob" between "Anna" and "Carl" instead of after
            // every capitalised name.
            return compareValues(p0.getDisplayName().toLowerCase(), p1.getDisplayName().toLowerCase())
        }
    }
}
