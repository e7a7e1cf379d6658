package app.chat.router

/**
 * The message types. [code] is a message's message_type wherever it goes: the MessageSendPayload
 * sent and received over the websocket (also inside forwarded and replied messages), the messages
 * table, the message list (MessageListAdapter picks its holder by it) and the server replacement
 * (its call messages are 6). One set, numbered as the list names its types: SyncActionN is N.
 *
 * 1 text, 2 photo, 3 file, 4 location, 5 contact, 6 call, 8 forwarded, 9 voice, 10 reply, 11 video;
 * 701 the secured-chat notice, 702-705 group notices (user added, user removed, user left, chat
 * created), all shown as service rows; [ServiceDate] is the list's own date row and never sent.
 */
sealed class SyncAction(@JvmField val code: Int) {

    /** The same code, under the names the reply holders and the edit mapper read it by. */
    val action: Int get() = code
    val value: Int get() = code
    val instance: SyncAction get() = this

    object Text : SyncAction(1)
    object Photo : SyncAction(2)
    object File : SyncAction(3)
    object Location : SyncAction(4)
    object Contact : SyncAction(5)
    object Call : SyncAction(6)
    object Forwarded : SyncAction(8)
    object Voice : SyncAction(9)
    object Reply : SyncAction(10)
    object Video : SyncAction(11)
    object SecuredChat : SyncAction(701)
    object UserAdded : SyncAction(702)
    object UserRemoved : SyncAction(703)
    object UserLeft : SyncAction(704)
    object ChatCreated : SyncAction(705)
    object ServiceDate : SyncAction(999)

    override fun toString(): String = "${javaClass.simpleName}($code)"

    /** The numbered names the message list, the long-press menu and forwarding use. */
    companion object {
        // Getters, not fields: an object (Text ...) initialised first starts this class's
        // initialisation while its own instance is still null, and fields would keep that null.
        val SyncAction1: SyncAction get() = Text
        val SyncAction2: SyncAction get() = Photo
        val SyncAction3: SyncAction get() = File
        val SyncAction4: SyncAction get() = Location
        val SyncAction5: SyncAction get() = Contact
        val SyncAction6: SyncAction get() = Call
        val SyncAction8: SyncAction get() = Forwarded
        val SyncAction9: SyncAction get() = Voice
        val SyncAction10: SyncAction get() = Reply
        val SyncAction11: SyncAction get() = Video
        /** Video is forwarded as itself, like the types forwarding lists by number. */
        val ForwardableType: SyncAction get() = Video
        val MessageText: SyncAction get() = Text
        val MessageReply: SyncAction get() = Reply

        /** The type of a code, or null for a code outside the set. */
        fun of(code: Int): SyncAction? = listOf(
            Text, Photo, File, Location, Contact, Call, Forwarded, Voice, Reply, Video,
            SecuredChat, UserAdded, UserRemoved, UserLeft, ChatCreated, ServiceDate
        ).firstOrNull { it.code == code }
    }
}

/** The message types under the names the senders use (ChatMessageSender, ChatViewModel). */
object MessageType {
    @JvmField val Text: SyncAction = SyncAction.Text
    @JvmField val Photo: SyncAction = SyncAction.Photo
    @JvmField val File: SyncAction = SyncAction.File
    @JvmField val Location: SyncAction = SyncAction.Location
    @JvmField val Contact: SyncAction = SyncAction.Contact
    @JvmField val Forwarded: SyncAction = SyncAction.Forwarded
    @JvmField val Voice: SyncAction = SyncAction.Voice
    @JvmField val Reply: SyncAction = SyncAction.Reply
    @JvmField val Video: SyncAction = SyncAction.Video
}

/** The forwarded type as a bare code (MessageLinkFilter). */
object ChatMessageType {
    const val FORWARDED = 8
}

// The codes one by one, as the message list (SyncActionN.get()) and the Java selection actions
// (SyncActionN.INSTANCE.code) read them.

object SyncAction1 { @JvmField val code = SyncAction.Text.code; fun get() = code }
object SyncAction2 { @JvmField val code = SyncAction.Photo.code; fun get() = code }
object SyncAction3 { @JvmField val code = SyncAction.File.code; fun get() = code }
object SyncAction4 { @JvmField val code = SyncAction.Location.code; fun get() = code }
object SyncAction5 { @JvmField val code = SyncAction.Contact.code; fun get() = code }
object SyncAction6 { @JvmField val code = SyncAction.Call.code; fun get() = code }
object SyncAction9 { @JvmField val code = SyncAction.Voice.code; fun get() = code }
object SyncAction10 { @JvmField val code = SyncAction.Reply.code; fun get() = code }
object SyncAction11 { @JvmField val code = SyncAction.Video.code; fun get() = code }
object SyncAction701 { @JvmField val code = SyncAction.SecuredChat.code; fun get() = code }
object SyncAction702 { @JvmField val code = SyncAction.UserAdded.code; fun get() = code }
object SyncAction703 { @JvmField val code = SyncAction.UserRemoved.code; fun get() = code }
object SyncAction704 { @JvmField val code = SyncAction.UserLeft.code; fun get() = code }
object SyncAction705 { @JvmField val code = SyncAction.ChatCreated.code; fun get() = code }
object SyncActionDate { @JvmField val code = SyncAction.ServiceDate.code; fun get() = code }

/** Type codes under the names the chat mappers filter by: a reply shows only with its parsed options. */
object OptionsMessage { object Type { @JvmField val ID = SyncAction.Reply.code } }
object ForwardedMessage { object Type { @JvmField val ID = SyncAction.Forwarded.code } }
