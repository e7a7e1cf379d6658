/*
 * Binds a reply that another user sent into a chat row: the reply's own text, a quote block naming
 * the author of the quoted message, a one-line summary of that message, and a thumbnail for
 * location, photo, video or contact types. bind first takes the quoted message from
 * ReplyMessageOptions and picks the author label and tint. It then parses the quoted message's
 * options once with Gson, and both the summary text and the thumbnail read from that single
 * result. Last, it sets the edited marker, sender name, time, selection highlight and click
 * handlers; the touch listener and the long-click handler share a flag.
 */
package app.chat.holders

import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.account.session.AvatarLoader
import app.chat.model.ChatMessage
import app.chat.router.SyncAction
import app.message.options.ContactMessageOptions
import app.message.options.FileMessageOptions
import app.message.options.LocationMessageOptions
import app.message.options.MessageOptions
import app.message.options.PhotoMessageOptions
import app.message.options.ReplyMessageOptions
import app.message.options.TextMessageOptions
import app.message.options.VideoMessageOptions
import app.message.options.VoiceMessageOptions
import app.util.parseMessageOptions
import app.ui.extensions.loadLocation
import app.ui.util.AvatarColors
import app.ui.util.DateFormatter
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.evterex.R
import kotlinx.android.synthetic.main.vh_message_reply_other.view.*
import app.ui.extensions.getString
import app.ui.extensions.gone
import app.ui.extensions.onLongClick
import app.ui.extensions.onClick
import app.ui.extensions.visible
import app.chat.holders.MessageListAdapter.MessageViewHolder

/**
 * currentUserId decides whether the quoted message is labelled as the viewer's own, and isOutgoing
 * picks accent colouring over per-sender colouring for everyone else.
 */
class OtherReplyViewHolder(
    containerView: View,
    private val imageManager: AvatarLoader,
    private val currentUserId: String,
    private val isOutgoing: Boolean
) : MessageViewHolder(containerView) {

    override fun bind(
        msg: ChatMessage,
        selected: Boolean,
        searchQuery: String?,
        onClick: (ChatMessage, Int) -> Unit,
        onLongClick: (ChatMessage, Int) -> Unit
    ) {
        // The cast is unchecked, so only messages whose options are ReplyMessageOptions may be
        // routed to this holder; any other type throws here.
        val options = msg.options as ReplyMessageOptions
        val chatMessage = options.replyMessage
        containerView.tvMessage.setStyledText(chatMessage, searchQuery)
        // message is the quoted message. Its sender sets the quote's label and colours, and its
        // type and options drive the summary and thumbnail below.
        val message = msg.options.message
        val isMyMessage = message.senderId == currentUserId
        val shapeDrawable = ContextCompat.getDrawable(
            containerView.containerReply.context,
            R.drawable.shape_reply_color
        )
        // The branches are tried in order: a quoted message whose senderId equals currentUserId
        // always shows the "you" label in black, even when isOutgoing is true. Only when that
        // fails does isOutgoing select the accent colour.
        when {
            isMyMessage -> {
                containerView.containerReply.tvReplyAuthor.text = getString(R.string.text_you)
                shapeDrawable?.let {
                    it.setTint(ContextCompat.getColor(containerView.context, R.color.black))
                    containerView.containerReply.vReplyColor.background = shapeDrawable
                }
                containerView.containerReply.tvReplyAuthor.setTextColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.black
                    )
                )
            }
            isOutgoing -> {
                containerView.containerReply.tvReplyAuthor.text = msg.originalMessageAuthorDisplayName
                shapeDrawable?.let {
                    it.setTint(ContextCompat.getColor(containerView.context, R.color.colorAccent))
                    containerView.containerReply.vReplyColor.background = shapeDrawable
                }
                containerView.containerReply.tvReplyAuthor.setTextColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.colorAccent
                    )
                )
            }
            else -> {
                containerView.containerReply.tvReplyAuthor.text = msg.originalMessageAuthorDisplayName
                shapeDrawable?.let {
                    // The same per-sender colour tints both the quote bar and the author name, so
                    // the two always match for a given senderId.
                    it.setTint(AvatarColors.colorForUserOrAccent(message.senderId))
                    containerView.containerReply.vReplyColor.background = shapeDrawable
                }
                containerView.containerReply.tvReplyAuthor.setTextColor(
                    AvatarColors.colorForUserOrAccent(message.senderId)
                )
            }
        }

        // A JsonParseException leaves messageOptions null. Every use below goes through a safe
        // cast or an is check, so a malformed payload gives blank fields instead of a crash.
        var messageOptions: MessageOptions? = null
        try {
            messageOptions = parseMessageOptions(Gson(), message.messageType, message.options)
        } catch (e: JsonParseException) {
        }

        containerView.containerReply.tvReplyText.setStyledText(
            when (message.messageType) {
                // Text whose options did not parse as TextMessageOptions yields null, the same as
                // an unknown message type in the else branch.
                SyncAction.Text.action -> (messageOptions as? TextMessageOptions)?.message
                SyncAction.Location.action -> {
                    getString(R.string.reply_location)
                }
                SyncAction.Contact.action -> {
                    // name may be null if parsing failed; it is still passed into the format
                    // string.
                    val name = (messageOptions as? ContactMessageOptions)?.contactName
                    containerView.context.getString(R.string.reply_contact, name)
                }
                SyncAction.Photo.action -> {
                    getString(R.string.reply_photo)
                }
                SyncAction.File.action -> {
                    val documentName = (messageOptions as? FileMessageOptions)?.name
                    containerView.resources.getString(R.string.reply_document, documentName)
                }
                SyncAction.Voice.action -> {
                    // A failed parse falls back to 0 ms, so the summary shows the formatted form
                    // of a zero duration.
                    val duration = (messageOptions as? VoiceMessageOptions)?.durationMillisec ?: 0L
                    containerView.resources.getString(
                        R.string.reply_instant_voice_mode,
                        DateFormatter.formatPlayProgress(duration)
                    )
                }
                SyncAction.Video.action -> {
                    getString(R.string.reply_video)
                }
                else -> null
            },
            searchQuery
        )

        // Every branch sets the thumbnail's visibility explicitly because the holder's views are
        // reused across binds. A location keeps the container visible even without parsed
        // coordinates, whereas a contact hides it when its options fail to parse.
        when (message.messageType) {
            SyncAction.Location.action -> {
                containerView.containerReply.cvImageContainer.visible()
                if (messageOptions is LocationMessageOptions) {
                    containerView.containerReply.ivRepliedImage.loadLocation(
                        messageOptions.lat,
                        messageOptions.lon
                    )
                }
            }
            SyncAction.Photo.action -> {
                containerView.containerReply.cvImageContainer.visible()
                // The URL is null when the options are missing or are not PhotoMessageOptions;
                // loadUrl receives it as is.
                imageManager.loadUrl(
                    containerView.containerReply.ivRepliedImage,
                    (messageOptions as? PhotoMessageOptions)?.path?.original
                )
            }
            SyncAction.Video.action -> {
                containerView.containerReply.cvImageContainer.visible()
                imageManager.loadUrl(
                    containerView.containerReply.ivRepliedImage,
                    (messageOptions as? VideoMessageOptions)?.path?.videoUrl
                )
            }
            SyncAction.Contact.action -> {
                if (messageOptions is ContactMessageOptions) {
                    containerView.containerReply.cvImageContainer.visible()
                    imageManager.loadUserAvatar(
                        containerView.containerReply.ivRepliedImage,
                        messageOptions.avatarUrl,
                        messageOptions.contactName,
                        null
                    )
                } else containerView.containerReply.cvImageContainer.gone()
            }
            else -> containerView.containerReply.cvImageContainer.gone()
        }

        containerView.tvEdited.visible(msg.isEdited)

        containerView.tvName.visible()
        containerView.tvName.setTextColor(AvatarColors.colorForUserOrDefault(msg.authorId))
        containerView.tvName.text = msg.authorDisplayName
        containerView.tvTime.text = DateFormatter.formatSimpleDate(msg.time)
        // The overlay is reset to transparent when the row is not selected, so a reused row does
        // not keep an earlier highlight.
        containerView.root.foreground = ColorDrawable(
            ContextCompat.getColor(
                containerView.context,
                if (selected) R.color.semitrans_light_blue else R.color.transparent
            )
        )
        containerView.content.setBackgroundResource(
            if (selected) R.drawable.bg_message_other_blue else R.drawable.bg_message_other
        )
        containerView.apply {
            // adapterPosition is read when the click fires, not at bind time, so the callback
            // receives the row's current position.
            this.onClick { onClick(msg, adapterPosition) }
            this.onLongClick { onLongClick(msg, adapterPosition) }
            // The flag is local to this bind, and both the long-click handler and the touch
            // listener capture it. Each rebind creates a fresh one.
            var longClickTriggered = false
            tvMessage.onLongClick {
                longClickTriggered = true
                onLongClick(msg, adapterPosition)
            }
            tvMessage.onClick { onClick(msg, adapterPosition) }
            // Consume the ACTION_UP that ends a long press so it is not also handled as a tap.
            tvMessage.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP && longClickTriggered) {
                    // Clearing the flag here lets the next plain tap through.
                    longClickTriggered = false
                    return@setOnTouchListener true
                }
                // A new gesture clears any flag left over from a press that ended without an
                // ACTION_UP.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    longClickTriggered = false
                }
                // Other events go to the view's own onTouchEvent, so its normal click and
                // long-click detection still runs.
                v.onTouchEvent(event)
            }
        }
    }
}
