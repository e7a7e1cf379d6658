package app.chat.handlers

import app.chat.model.ChatMessage
import app.message.options.MessageOptions
import app.message.options.VideoMessageOptions
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import com.evterex.presentation.main.chat.ChatFragment

// Downloads the video attachment of a message after a permission check.
class SendMediaAction(
    private val chatFragment: ChatFragment,
    private val message: ChatMessage,
    private val attachment: MessageOptions
) : () -> Unit {
    override fun invoke() {
        // An attachment other than VideoMessageOptions throws ClassCastException here.
        val video = attachment as VideoMessageOptions
        // The video's URL becomes the download path. The message ID is passed as the
        // download's identifier.
        val file = FileDomainEntity(
            fileType = FileType.VideoType,
            path = video.path.videoUrl,
            size = video.size
        )
        chatFragment.downloadFileWithPermissionCheck(message.messageId, file)
    }
}
