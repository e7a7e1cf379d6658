/*
 * Callback that asks the chat fragment to download a message's photo after a permission check. The
 * message ID serves as the download's identifier.
 */
package app.chat.handlers

import app.chat.model.ChatMessage
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.message.options.MessageOptions
import app.message.options.PhotoMessageOptions
import com.evterex.presentation.main.chat.ChatFragment

// Downloads the photo attachment of a message after a permission check.
class SendResendAction(
    private val chatFragment: ChatFragment,
    private val message: ChatMessage,
    private val attachment: MessageOptions
) : () -> Unit {
    override fun invoke() {
        // The attachment must be PhotoMessageOptions; any other type makes this cast throw
        // ClassCastException.
        val photo = attachment as PhotoMessageOptions
        // Only the type and the original image path are set; size and thumbPath keep
        // FileDomainEntity's defaults.
        val file = FileDomainEntity(
            fileType = FileType.ImageType,
            path = photo.path.original
        )
        chatFragment.downloadFileWithPermissionCheck(message.messageId, file)
    }
}
