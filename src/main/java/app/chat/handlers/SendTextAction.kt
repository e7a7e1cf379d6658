/*
 * Callback that asks the chat fragment to download a document attachment after a permission check.
 */
package app.chat.handlers

import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.message.options.FileMessageOptions
import com.evterex.presentation.main.chat.ChatFragment

// Downloads the document attachment of a message after a permission check.
class SendTextAction(
    private val chatFragment: ChatFragment,
    private val chatId: String,
    private val request: FileMessageOptions
) : () -> Unit {
    override fun invoke() {
        // The file's name is stored in thumbPath, and the path and size come straight from the
        // options.
        val file = FileDomainEntity(
            fileType = FileType.DocumentType,
            path = request.path,
            thumbPath = request.name,
            size = request.size
        )
        // The constructor's chatId, not a message ID, is passed as the download's identifier.
        chatFragment.downloadFileWithPermissionCheck(chatId, file)
    }
}
