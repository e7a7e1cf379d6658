package app.message.types

import app.chat.router.SyncAction

// The message type codes (app.chat.router.SyncAction) under the names the reply holder reads.

object TextMessageType { @JvmField val code = SyncAction.Text.code }
object PhotoMessageType { @JvmField val code = SyncAction.Photo.code }
object FileMessageType { @JvmField val code = SyncAction.File.code }
object LocationMessageType { @JvmField val code = SyncAction.Location.code }
object ContactMessageType { @JvmField val code = SyncAction.Contact.code }
object VoiceMessageType { @JvmField val code = SyncAction.Voice.code }
object VideoMessageType { @JvmField val code = SyncAction.Video.code }

/** The type of the list's own date rows (ChatMessage.createFromTime). */
@JvmField
val MESSAGE_SERVICE_TYPE = SyncAction.ServiceDate.code
