/*
 * Turns a list of chat messages into RecyclerView rows. Each message gets a view type from its
 * message type and from whether its author is the current user, and each view type gets its own
 * holder. Binding passes each holder its selection state, the search text to highlight and the
 * click callbacks. Holders that implement the photo, file, location or play-state interfaces are
 * also connected to the adapter's subjects or to the audio player, and their disposables are
 * cleared when the row is recycled. Date rows double as sticky headers through HeaderListener.
 * Selection is a map keyed by message id, capped at 100 entries except in delete mode.
 */
package app.chat.holders

import android.graphics.Color
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AuthManager
import app.account.session.AvatarLoader
import app.audio.AudioPlayer
import app.audio.PlayStateChannel
import app.chat.message.MessageActionState
import app.chat.model.ChatMessage
import app.chat.router.SyncAction1
import app.chat.router.SyncAction10
import app.chat.router.SyncAction11
import app.chat.router.SyncAction2
import app.chat.router.SyncAction3
import app.chat.router.SyncAction4
import app.chat.router.SyncAction5
import app.chat.router.SyncAction6
import app.chat.router.SyncAction701
import app.chat.router.SyncAction702
import app.chat.router.SyncAction703
import app.chat.router.SyncAction704
import app.chat.router.SyncAction705
import app.chat.router.SyncAction9
import app.chat.router.SyncActionDate
import app.chat.upload.LoadProgress
import app.media.progress.FileClickSubscriber
import app.media.progress.LocationClickSubscriber
import app.media.progress.PhotoClickSubscriber
import app.media.progress.subscribeFileClicks
import app.media.progress.subscribeLocationClicks
import app.media.progress.subscribePhotoClicks
import app.ui.decoration.HeaderListener
import app.ui.extensions.inflate
import com.evterex.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.extensions.LayoutContainer

/**
 * The constructor callbacks are not called here; they are handed to the holders that need them in
 * onCreateViewHolder or onBindViewHolder.
 */
class MessageListAdapter(
        private val userId: String,
        private val authManager: AuthManager,
        private val imageManager: AvatarLoader,
        private val player: AudioPlayer,
        private val onPlayClickAction: (String, String) -> Unit,
        private val clickListener: (ChatMessage, Int) -> Unit,
        private val longClickListener: (ChatMessage, Int) -> Unit,
        private val addContactClick: (String?, String?) -> Unit,
        private val playVideoClick: (ChatMessage) -> Unit,
        private val downloadVoiceIfPossible: (ChatMessage) -> Unit,
        private val onUploadCancelClick: (ChatMessage) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderListener {

    /**
     * Backing list for every position-based method. Callers mutate it directly, and the adapter
     * itself never notifies RecyclerView of those changes.
     */
    val items: MutableList<ChatMessage> by lazy { mutableListOf<ChatMessage>() }
    /**
     * Keyed by messageId. A row counts as selected exactly when its id is a key here, whatever
     * ChatMessage instance is stored.
     */
    val selectedItems: MutableMap<String, ChatMessage> by lazy { mutableMapOf<String, ChatMessage>() }

    /**
     * Passed to every bind; null means no highlighting.
     */
    @JvmField
    var searchQuery: String? = null

    /** The rows as shown now, under the name the search observer (unnamed.SearchResultObserver) reads. */
    fun getCurrentList(): List<ChatMessage> = items
    /**
     * Read only when an OtherPhotoMessageViewHolder is created, so changing it affects newly
     * created holders, not ones already on screen.
     */
    @JvmField
    var autoDownload: Boolean = false;
    /**
     * Like autoDownload, this is captured at holder creation, so existing holders keep the value
     * they were built with.
     */
    @JvmField
    var canInteract: Boolean = true;

    /**
     * One subject shared by all photo holders. Each holder pushes its click events here on bind,
     * so a single subscriber sees clicks from every row.
     */
    @JvmField
    val photoClickSubject = PublishSubject.create<Pair<Int, LoadProgress>>()
    @JvmField
    val fileClickSubject = PublishSubject.create<Pair<Int, LoadProgress>>()
    @JvmField
    val locationClickSubject = PublishSubject.create<Pair<Int, LoadProgress>>()

    /**
     * Drops whatever the holder collected in its disposables while bound, so a reused holder stops
     * reacting for the message it showed before.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as MessageViewHolder).disposables.clear()
    }

    /**
     * The id is the message's hashCode, so it follows whatever fields ChatMessage.hashCode uses,
     * and two messages with equal hashes share an id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    override fun isHeaderPosition(position: Int): Boolean {
        return items[position].type == SyncActionDate.get()
    }

    override fun bindHeader(view: View, position: Int) {
        val tv = view.findViewById<TextView>(R.id.tvDate)
        tv.text = items[position].serviceText
    }

    override fun getHeaderLayoutId(position: Int): Int {
        return R.layout.vh_chat_date
    }

    /**
     * Scans forward from itemPosition for the first date row, so a row's header is the nearest
     * date at or after it. Example: types [text, text, date, text] with itemPosition 0 returns 2.
     * It returns 0 when no date row follows.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = 0
        for (i in itemPosition until itemCount) {
            if (isHeaderPosition(i)) {
                headerPosition = i
                break
            }
        }
        return headerPosition
    }


    /**
     * The deleted flag wins over the message type. For example, a deleted photo by the current
     * user becomes DELETED_MESSAGE_USER, not PHOTO_USER.
     */
    override fun getItemViewType(position: Int): Int {

        val msg = items[position]
        val isUser = msg.authorId == userId

        val type: MessageType

        if (msg.isDeleted){
            type = if (isUser) MessageType.DELETED_MESSAGE_USER else MessageType.DELETED_MESSAGE_OTHER
        }else{


        when (msg.type) {

            SyncAction1.get() -> type = if (isUser) MessageType.MESSAGE_USER else MessageType.MESSAGE_OTHER

            SyncAction10.get() -> type = if (isUser) MessageType.REPLY_USER else MessageType.REPLY_OTHER

            SyncAction2.get() -> type = if (isUser) MessageType.PHOTO_USER else MessageType.PHOTO_OTHER

            SyncAction11.get() -> type = if (isUser) MessageType.VIDEO_USER else MessageType.VIDEO_OTHER

            SyncAction9.get() -> type = if (isUser) MessageType.VOICE_USER else MessageType.VOICE_OTHER

            SyncAction3.get() -> type = if (isUser) MessageType.FILE_USER else MessageType.FILE_OTHER

            // Secured-chat, group-status, call and date rows use one view type regardless of
            // author.
            SyncAction701.get() -> type = MessageType.SECURED_CHAT

            SyncAction4.get() -> type = if (isUser) MessageType.LOCATION_USER else MessageType.LOCATION_OTHER

            SyncAction5.get() -> type = if (isUser) MessageType.CONTACT_USER else MessageType.CONTACT_OTHER

            SyncAction702.get(),
            SyncAction703.get(),
            SyncAction704.get(),
            SyncAction705.get() -> type = MessageType.GROUP_CHAT_STATUS

            SyncAction6.get() -> type = MessageType.CALL

            SyncActionDate.get() -> type = MessageType.DATE

            else -> throw IllegalArgumentException("Wrong Type Of Message: ${msg.type}")
        }

     }
        // The enum ordinal is the view-type int, and onCreateViewHolder matches on the same
        // ordinals, so the two stay consistent even if the enum is reordered.
        return type.ordinal
    }

    /**
     * Any view type without a branch here throws, so a type added to getItemViewType needs a
     * matching branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = when (viewType) {

            MessageType.MESSAGE_USER.ordinal -> UserTextMessageViewHolder(parent.inflate(R.layout.vh_message_user))

            MessageType.MESSAGE_OTHER.ordinal -> OtherTextMessageViewHolder(parent.inflate(R.layout.vh_message_other), canInteract)

            MessageType.REPLY_USER.ordinal -> UserReplyViewHolder(parent.inflate(R.layout.vh_message_reply_user), imageManager, userId, canInteract)

            MessageType.REPLY_OTHER.ordinal -> OtherReplyViewHolder(parent.inflate(R.layout.vh_message_reply_other), imageManager, userId, canInteract)

            MessageType.PHOTO_USER.ordinal -> UserPhotoMessageViewHolder(parent.inflate(R.layout.vh_attachment_photo_user), authManager)

            MessageType.VIDEO_USER.ordinal -> UserVideoMessageViewHolder(parent.inflate(R.layout.vh_attachment_video_user),
                    imageManager, authManager, playVideoClick, onUploadCancelClick)

            MessageType.VIDEO_OTHER.ordinal -> OtherVideoMessageViewHolder(parent.inflate(R.layout.vh_attachment_video_other), canInteract, imageManager, authManager, playVideoClick)

            MessageType.PHOTO_OTHER.ordinal -> OtherPhotoMessageViewHolder(parent.inflate(R.layout.vh_attachment_photo_other), autoDownload, canInteract, authManager)

            // Each voice holder gets its own PlayClickFunction around the shared player, plus the
            // player's duration and seek callbacks for scrubbing.
            MessageType.VOICE_USER.ordinal -> UserVoiceMessageViewHolder(parent.inflate(R.layout.vh_voice_message_user), PlayClickFunction(player), onPlayClickAction, downloadVoiceIfPossible, authManager, onUploadCancelClick).apply {
                setCallbacks(player::updateDuration, player::seekTo, player::commitSeek)
            }

            MessageType.VOICE_OTHER.ordinal -> OtherVoiceMessageViewHolder(parent.inflate(R.layout.vh_voice_message_other), PlayClickFunction(player), onPlayClickAction, downloadVoiceIfPossible, authManager, canInteract)
                    .apply {
                setCallbacks(player::updateDuration, player::seekTo, player::commitSeek)
            }

            MessageType.FILE_USER.ordinal -> UserFileMessageViewHolder(parent.inflate(R.layout.vh_attachment_file_user), onUploadCancelClick)

            MessageType.FILE_OTHER.ordinal -> OtherFileMessageViewHolder(parent.inflate(R.layout.vh_attachment_file_other), canInteract)

            MessageType.LOCATION_USER.ordinal -> UserLocationMessageViewHolder(parent.inflate(R.layout.vh_attachment_location_user))

            MessageType.LOCATION_OTHER.ordinal -> OtherLocationMessageViewHolder(parent.inflate(R.layout.vh_attachment_location_other), canInteract)

            MessageType.CONTACT_USER.ordinal -> UserContactMessageViewHolder(parent.inflate(R.layout.vh_attachment_contact_user), imageManager, addContactClick)

            MessageType.CALL.ordinal -> CallViewHolder(parent.inflate(R.layout.vh_call_bubble), userId)

            MessageType.SECURED_CHAT.ordinal -> SecuredChatViewHolder(parent.inflate(R.layout.vh_secured_chat))

            MessageType.LAST_EMPTY_MESSAGE.ordinal -> PlaceholderViewHolder(parent.inflate(R.layout.vh_last_empty_message))

            MessageType.CONTACT_OTHER.ordinal -> OtherContactMessageViewHolder(parent.inflate(R.layout.vh_attachment_contact_other), imageManager, canInteract, addContactClick)

            MessageType.GROUP_CHAT_STATUS.ordinal -> GroupChatStatusViewHolder(parent.inflate(R.layout.vh_group_chat_status), userId)

            MessageType.DATE.ordinal -> DateViewHolder(parent.inflate(R.layout.vh_chat_date))

            MessageType.DELETED_MESSAGE_USER.ordinal -> UserDeletedMessageViewHolder(parent.inflate(R.layout.vh_deleted_message_user))

            MessageType.DELETED_MESSAGE_OTHER.ordinal -> OtherDeletedMessageViewHolder(parent.inflate(R.layout.vh_deleted_message_other))

            else -> throw IllegalArgumentException("Wrong ViewType Of Message: $viewType")
        }
        return view
    }

    /**
     * The base bind runs first; the subscriptions below then depend on which extra interfaces the
     * holder implements.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as MessageViewHolder).bind(
                items[position],
                selectedItems.keys.contains(items[position].messageId),
                searchQuery,
                clickListener,
                longClickListener)

        if (holder is PhotoClickSubscriber) {
            holder.subscribePhotoClicks(photoClickSubject)
        }

        if (holder is FileClickSubscriber) {
            holder.subscribeFileClicks(fileClickSubject)
        }

        if (holder is LocationClickSubscriber) {
            holder.subscribeLocationClicks(locationClickSubject)
        }

        // After subscribing to the player's stream, the current state for this message is pushed
        // once, so a rebound row shows playing or paused right away instead of waiting for the
        // next emission.
        if (holder is PlayStateChannel) {
            holder.subscribe(player.playState)
            holder.publish(player.getPlayStateFor(items[position].messageId))
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Base of every row holder. The disposables field is cleared by the adapter in onViewRecycled.
     */
    abstract class MessageViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        val disposables = CompositeDisposable()

        abstract fun bind(message: ChatMessage,
                          isSelected: Boolean,
                          searchQuery: String?,
                          clickListener: (ChatMessage, Int) -> Unit,
                          longClickListener: (ChatMessage, Int) -> Unit)

        /**
         * Sets the text, then marks every case-insensitive match of the trimmed highlight in
         * yellow. With a null highlight the text is shown plain.
         */
        fun TextView.setStyledText(text: String?, highlight: String?) {
            setText(text, TextView.BufferType.SPANNABLE)
            val str = SpannableString(this.text)
            for (span in str.getSpans(0, 0, Any::class.java)) {
                str.removeSpan(span)
            }
            invalidate()

            highlight ?: return

            val sStr = highlight.trim()

            val text1 = this.text

            val filteredText = SpannableString(this.text)
            var i = 0
            // This first search only decides whether the loop runs at all; each pass searches
            // again from i.
            var j = text1.indexOf(sStr, 0, true)

            while (i < text1.length && j != -1) {
                j = text1.indexOf(sStr, i, ignoreCase = true)
                if (j == -1) break
                val k = j + sStr.length


                filteredText.setSpan(BackgroundColorSpan(Color.YELLOW), j, k, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Moving on by one character instead of by the match length lets matches overlap.
                // For "aaa" with highlight "aa", spans cover 0 to 2 and 1 to 3.
                i = j + 1

            }


            setText(filteredText, TextView.BufferType.SPANNABLE)

        }
    }

    /**
     * Declaration order defines the view-type ints through ordinal.
     */
    enum class MessageType {

        MESSAGE_USER,
        MESSAGE_OTHER,
        REPLY_USER,
        REPLY_OTHER,
        PHOTO_USER,
        PHOTO_OTHER,
        FILE_USER,
        FILE_OTHER,
        LOCATION_USER,
        LOCATION_OTHER,
        CONTACT_USER,
        CONTACT_OTHER,
        VOICE_USER,
        VOICE_OTHER,
        VIDEO_USER,
        VIDEO_OTHER,
        CALL,
        SECURED_CHAT,
        LAST_EMPTY_MESSAGE,
        DATE,
        GROUP_CHAT_STATUS,
        DELETED_MESSAGE_USER,
        DELETED_MESSAGE_OTHER;

    }

    /**
     * Rows count as the same item by messageId and as unchanged by ChatMessage equality.
     */
    inner class MessageDiffCallback(private val oldList: List<ChatMessage>,
                                    private val newList: List<ChatMessage>) : DiffUtil.Callback() {

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        /**
         * A non-null payload lets RecyclerView rebind the existing holder in place instead of
         * animating a swap. Since the payload overload of onBindViewHolder is not overridden, the
         * full bind still runs.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return Any()
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].messageId == newList[newItemPosition].messageId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * Returns null on an empty list. Example: times 100 and 250 give 260.
     */
    fun latestTimestamp(): Long? {
        // Newest message time, shifted by 10
        return items.map { it.time }.maxOrNull()?.plus(10)
    }

    /**
     * Toggles the message at position in or out of selectedItems. Outside DELETE mode, adding a
     * new message once 100 are selected calls overflowSelected and changes nothing. Deselecting is
     * always allowed.
     */
    fun toggleSelection(position: Int,
                        selectMode: MessageActionState,
                        selectedCount: (count: Int) -> Unit,
                        overflowSelected: () -> Unit) {
        val message = items[position]

        val isAlreadySelected = selectedItems.keys.contains(message.messageId)

        if (selectedItems.size >= 100 &&
                selectMode.action != MessageActionState.MessageAction.DELETE &&
                !isAlreadySelected) {
            overflowSelected()
        } else {

            // remove returns null only when the id was absent, so one lookup both decides the
            // toggle and removes the entry when it is present.
            if (selectedItems.remove(message.messageId) == null)
                selectedItems[message.messageId] = message

            selectedCount(selectedItems.count())
            // Only this row is rebound, so it can pick up its new isSelected value.
            notifyItemChanged(position)
        }
    }

    /**
     * Linear search over items; returns the first matching index, or -1 when no message has that
     * id.
     */
    fun findPositionById(originalMessageId: String): Int {
        var i = 0
        for (message in items) {
            if (message.messageId == originalMessageId) {
                return i;
            }
            i++
        }

        return -1;
    }

}
