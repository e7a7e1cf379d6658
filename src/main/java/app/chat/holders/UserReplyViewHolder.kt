/*
 * Binds a reply the user sent: the reply text goes into tvMessage, and a quoted preview of the
 * replied-to message goes into containerReply. The preview's author label and color bar depend on
 * who sent the original: the current user, an accent when highlightAccent is set, or a per-sender
 * color. Its text and optional thumbnail come from the original's options, parsed according to its
 * message type code. After the preview, bind sets time, status, highlight tint and edited mark,
 * then installs click handlers. A touch listener and the long-click handler share a flag so that a
 * long press never also counts as a click.
 */
package app.chat.holders

import app.ui.util.AvatarColors
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import app.account.session.AvatarLoader
import app.chat.model.ChatMessage
import app.message.options.ContactMessageOptions
import app.message.options.FileMessageOptions
import app.message.options.LocationMessageOptions
import app.message.options.PhotoMessageOptions
import app.message.options.ReplyMessageOptions
import app.message.options.TextMessageOptions
import app.message.options.VideoMessageOptions
import app.message.options.VoiceMessageOptions
import app.message.types.ContactMessageType
import app.message.types.FileMessageType
import app.message.types.LocationMessageType
import app.message.types.PhotoMessageType
import app.message.types.TextMessageType
import app.message.types.VideoMessageType
import app.message.types.VoiceMessageType
import app.ui.extensions.loadLocation
import app.util.parseMessageOptions
import app.ui.extensions.setMessageStatus
import app.ui.util.DateFormatter
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.evterex.R
import kotlinx.android.synthetic.main.vh_message_reply_user.view.*
import app.ui.extensions.getString
import app.ui.extensions.gone
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.setTime
import app.ui.extensions.visible
import app.chat.holders.MessageListAdapter.MessageViewHolder

/**
 * currentUserId decides when the quoted author is shown as "you"; highlightAccent picks the accent
 * color over the per-sender color for every other author.
 */
class UserReplyViewHolder(containerView: View,
                      private val imageManager: AvatarLoader,
                      private val currentUserId: String,
                      private val highlightAccent: Boolean) : MessageViewHolder(containerView) {
    override fun bind(message: ChatMessage,
                      isHighlighted: Boolean,
                      query: String?,
                      onClick: (ChatMessage, Int) -> Unit,
                      onLongClick: (ChatMessage, Int) -> Unit) {
        val options = message.options

        with(containerView) {
            tvMessage.setStyledText(
                (options as? ReplyMessageOptions)?.replyMessage, query)

            val repliedMessage = (options as? ReplyMessageOptions)?.message
            val isSelf = repliedMessage?.senderId == currentUserId

            // Returning here skips everything below, so time, status, highlight and click handlers
            // are not set for a reply without a replied message.
            repliedMessage ?: return

            val drawable = getDrawable(context, R.drawable.shape_reply_color)

            // Branch order matters: a reply to the user's own message is black even when
            // highlightAccent is true.
            when {
                isSelf -> {
                    val author = containerView.containerReply.tvReplyAuthor
                    author.text = getString(R.string.text_you)
                    drawable?.let {
                        it.setTint(getColor(context, R.color.black))
                        containerReply.vReplyColor.background = it
                    }
                    containerReply.tvReplyAuthor.setTextColor(getColor(context, R.color.black))
                }
                highlightAccent -> {
                    containerReply.tvReplyAuthor.text = message.originalMessageAuthorDisplayName
                    drawable?.let {
                        it.setTint(getColor(context, R.color.colorAccent))
                        containerReply.vReplyColor.background = it
                    }
                    containerReply.tvReplyAuthor.setTextColor(getColor(context, R.color.colorAccent))
                }
                else -> {
                    containerReply.tvReplyAuthor.text = message.originalMessageAuthorDisplayName
                    drawable?.let {
                        // Bar and author name both take the color derived from the replied
                        // message's sender id.
                        it.setTint(AvatarColors.colorForUserOrDefault(repliedMessage.senderId))
                        containerReply.vReplyColor.background = it
                    }
                    containerReply.tvReplyAuthor.setTextColor(AvatarColors.colorForUserOrDefault(repliedMessage.senderId))
                }
            }

            // Only a JsonParseException is caught; it gives null, so the branches below fall back
            // to null text or no thumbnail instead of failing the bind.
            val parsedOptions = try {
                parseMessageOptions(Gson(), repliedMessage.messageType, repliedMessage.options)
            } catch (e: JsonParseException) {
                null
            }

            // Type codes not listed give null text, as do text and file replies whose options
            // failed to parse.
            containerReply.tvReplyText.setStyledText(
                when(repliedMessage.messageType) {
                    TextMessageType.code -> {
                        (parsedOptions as? TextMessageOptions)?.message
                    }
                    LocationMessageType.code -> {
                        getString(R.string.reply_location)
                    }
                    ContactMessageType.code -> {
                        context.getString(R.string.reply_contact,
                            (parsedOptions as? ContactMessageOptions)?.contactName)
                    }
                    PhotoMessageType.code -> {
                        getString(R.string.reply_photo)
                    }
                    FileMessageType.code -> (parsedOptions as? FileMessageOptions)?.description
                    VoiceMessageType.code -> {
                        // A voice reply whose options are missing or failed to parse shows the
                        // formatted duration of 0L.
                        val duration = resources
                            .getString(R.string.reply_instant_voice_mode, DateFormatter.formatPlayProgress(
                                (parsedOptions as? VoiceMessageOptions)?.durationMillisec ?: 0L))

                        duration
                    }
                    VideoMessageType.code -> {
                        getString(R.string.reply_video)
                    }
                else -> null
            }, query)

            // The image container is shown for location, photo and video even when parsing failed.
            // A location loads its map only with parsed options, and a contact hides the container
            // without them. All other types hide it, so a recycled row drops an earlier preview.
            when(repliedMessage.messageType) {
                LocationMessageType.code -> {
                    with(containerReply.cvImageContainer) {
                        visible()
                    }
                    if (parsedOptions is LocationMessageOptions) {
                        containerReply.ivRepliedImage.loadLocation(
                            parsedOptions.lat,
                            parsedOptions.lon)
                    }
                }
                PhotoMessageType.code -> {
                    containerReply.cvImageContainer.visible()
                    imageManager.loadUrl(containerReply.ivRepliedImage, (parsedOptions
                        as? PhotoMessageOptions)
                        ?.path
                        ?.thumb)
                }
                VideoMessageType.code -> {
                    containerReply.cvImageContainer.visible()

                    imageManager.loadUrl(containerReply.ivRepliedImage, (parsedOptions
                        as? VideoMessageOptions)
                        ?.path
                        ?.thumbnailUrl)
                }
                ContactMessageType.code -> {
                    val contactOptions = parsedOptions as? ContactMessageOptions
                    if (contactOptions != null) {
                        containerReply.cvImageContainer.visible()
                        imageManager.loadUserAvatar(containerReply
                            .ivRepliedImage, contactOptions.avatarUrl, contactOptions.contactName, null)
                    } else {
                        containerReply.cvImageContainer.gone()
                    }
                }
                else -> {
                    containerReply.cvImageContainer.gone()
                }
            }

            tvTime.setTime(message.time, DateFormatter)
            setMessageStatus(message.status, ivStatus)

            // The tint is drawn as the root's foreground so the bubble background underneath is
            // left as it is.
            root.foreground = ColorDrawable(getColor(context, when(isHighlighted) {
                true -> R.color.semitrans_light_blue
                false -> R.color.transparent
            }))

            tvEdited.visible(message.isEdited)

            // tvMessage gets its own handlers below because, once clickable, it takes taps on its
            // own area before the row sees them.
            this.onClick { onClick(message, adapterPosition) }
            this.onLongClick { onLongClick(message, adapterPosition) }

            // Set by the long click so the following ACTION_UP does not also count as a click
            var suppress = false

            // suppress is a local of this bind, so the long-click lambda and the touch listener
            // share a fresh flag on every bind.
            tvMessage.onLongClick {
                suppress = true
                onLongClick(message, adapterPosition)
            }

            tvMessage.onClick {
                onClick(message, adapterPosition)
            }

            // Returning true for the ACTION_UP after a long press keeps onTouchEvent from turning
            // that release into a click. Clearing on ACTION_DOWN drops a flag left by a gesture
            // that never reached ACTION_UP. Every other event goes to the view's own handling, so
            // normal taps and long presses still fire.
            tvMessage.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP && suppress) {
                    suppress = false
                    true
                } else {
                    if (event.action == MotionEvent.ACTION_DOWN) suppress = false
                    v.onTouchEvent(event)
                }
            }
        }
    }
}
