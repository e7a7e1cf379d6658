/*
 * Builds the long-press menu for a chat message and shows it as a list dialog. Each entry pairs a
 * localized label with the action to run if it is picked. Which entries appear depends on whether
 * the message is deleted, its type code, whether the fragment is busy and whether the current user
 * wrote it. A type code matched by no branch gives no menu.
 */
package app.chat.handlers

import app.chat.model.ChatMessage
import app.chat.router.SyncAction
import app.message.options.FileMessageOptions
import app.ui.util.MediaFileUtils
import com.evterex.R
import com.evterex.presentation.main.chat.ChatFragment
import app.util.showListDialog
import unnamed.ChatMessageAction
import unnamed.ChatOptionsAction

class AdapterLongClickHandler(private val fragment: ChatFragment) : (ChatMessage, Int) -> Unit {
    override fun invoke(message: ChatMessage, position: Int) {
        // While selection, reply or edit mode is active, no menu opens and the keyboard is left as
        // it is.
        if (fragment.selectionMode.isEnabled || fragment.replyState.isActive || fragment.editState.isActive) {
            return
        }
        val options: List<Pair<String, () -> Unit>>?

        val isBusy = fragment.isBusy()
        // A message is the user's own when its authorId equals the current user's id, and only own
        // messages can get the edit entry.
        val isOwn = message.authorId == fragment.viewModel.getCurrentUserId()

        // All pairs are built up front, but an action runs only if its label is picked in the
        // dialog.
        val replyPair =
            Pair(fragment.getString(R.string.btn_reply), SendMessageAction(fragment, message, isOwn))
        val forwardPair =
            Pair(
                fragment.getString(R.string.btn_forward),
                ChatOptionsAction(1, position, fragment)
            )
        val copyPair =
            Pair(fragment.getString(R.string.btn_copy), ChatMessageAction(0, fragment, message))
        val savePair =
            Pair(fragment.getString(R.string.btn_save), ChatMessageAction(2, fragment, message))
        val editPair =
            Pair(fragment.getString(R.string.btn_edit), ChatMessageAction(1, fragment, message))
        val deletePair =
            Pair(
                fragment.getString(R.string.btn_delete),
                ChatOptionsAction(0, position, fragment)
            )

        // A deleted message gets only the delete entry, whatever its type.
        if (message.isDeleted) {
            options = listOf(deletePair)
        } else {
            options = when (message.type) {
                // listOfNotNull drops the null slots. For example, a busy fragment and an own
                // message give forward, copy and delete. Edit also needs canSelectMessage to
                // return true.
                SyncAction.SyncAction1.instance.code -> listOfNotNull(if (isBusy) null else replyPair, forwardPair, copyPair, if (isBusy || !isOwn || !fragment.canSelectMessage(
                            message
                        )
                    ) null else editPair, deletePair)
                SyncAction.SyncAction5.instance.code -> listOfNotNull(if (isBusy) null else replyPair, forwardPair, copyPair, deletePair)
                SyncAction.SyncAction4.instance.code -> listOfNotNull(if (isBusy) null else replyPair, forwardPair, deletePair)
                SyncAction.SyncAction3.instance.code -> {
                    // The extension is the text after the last dot: report.tar.gz yields gz, and a
                    // path with no dot yields the whole path. Null options give an empty
                    // extension, and options of any other type make the cast throw.
                    val extension = message.options?.let {
                        (it as FileMessageOptions).path.split(".").last()
                    } ?: ""
                    val isExtensionOk = MediaFileUtils.canSave(message.messageId, extension)
                    listOfNotNull(if (isBusy) null else replyPair, forwardPair, if (isExtensionOk) savePair else null, deletePair)
                }
                // This type offers only delete, even when the message is not deleted.
                SyncAction.SyncAction6.instance.code -> listOf(deletePair)
                // Save is always offered here; for the file and photo (SyncAction2) types,
                // MediaFileUtils.canSave decides.
                SyncAction.SyncAction9.instance.code -> listOfNotNull(if (isBusy) null else replyPair, forwardPair, savePair, deletePair)
                SyncAction.SyncAction10.instance.code -> listOfNotNull(if (isBusy) null else replyPair, forwardPair, copyPair, if (isBusy || !isOwn || !fragment.canSelectMessage(
                            message
                        )
                    ) null else editPair, deletePair)
                SyncAction.SyncAction11.instance.code -> listOfNotNull(if (isBusy) null else replyPair, forwardPair, deletePair)
                // Here canSave gets only the message id, with no extension.
                SyncAction.SyncAction2.instance.code -> listOfNotNull(if (isBusy) null else replyPair, forwardPair, if (MediaFileUtils.canSave(message.messageId)) savePair else null, deletePair)
                else -> null
            }
        }
        // A null list skips both hiding the keyboard and showing the dialog.
        options?.let {
            fragment.hideKeyboard()
            // The keyboard is hidden before this check, so a fragment without a context loses the
            // keyboard but shows no dialog.
            fragment.context?.let { context ->
                context.showListDialog(fragment.getString(R.string.title_message), it, R.style.DialogStyle)
            }
        }
    }
}
