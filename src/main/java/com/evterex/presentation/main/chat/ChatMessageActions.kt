package com.evterex.presentation.main.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.chat.message.MessageActionState
import app.chat.model.ChatMessage
import app.chat.recipient.list.ForwardSharedViewModel
import app.chat.recipient.list.RecipientsFragment
import app.message.options.ContactMessageOptions
import app.message.options.FileMessageOptions
import app.message.options.LocationMessageOptions
import app.message.options.PhotoMessageOptions
import app.message.options.ReplyMessageOptions
import app.message.options.TextMessageOptions
import app.message.options.VideoMessageOptions
import app.message.options.VoiceMessageOptions
import app.ui.util.DateFormatter
import app.util.showListDialog
import com.evterex.R
import com.evterex.presentation.main.chat.selection.SelectionMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.ChatClickHandler

/**
 * The chat screen's actions on chosen messages outside the long-press dialog: the selection bar
 * (copy, delete for this user or for everyone, forward to the recipients screen, cancel) and the
 * panel over the input that shows the message being answered or edited.
 */
internal class ChatMessageActions(private val fragment: ChatFragment) {

    /** The forward screen reads the messages to send from this activity-wide view model. */
    private val forwardViewModel: ForwardSharedViewModel by fragment.sharedViewModel()

    fun bind() {
        // Cancel is ChatClickHandler's kind 1: selection mode back to its default.
        click(R.id.btnSelectionCancel) { ChatClickHandler(1, fragment).invoke(it) }
        click(R.id.btnSelectionCopy) { copySelected() }
        click(R.id.btnSelectionDelete) { confirmDeleteSelected() }
        click(R.id.btnSelectionForward) { forwardSelected() }
        // Kind 2 leaves reply mode, kind 3 edit mode.
        click(R.id.btnCloseReplyPanel) {
            ChatClickHandler(if (fragment.replyState.isReply) 2 else 3, fragment).invoke(it)
        }
    }

    /** The bar shows while selecting, with the action the selection was started for. */
    fun showSelection(mode: MessageActionState) {
        fragment.findCachedViewById(R.id.layoutSelectionActions)?.visibility = visibleIf(mode.isEnabled)
        fragment.findCachedViewById(R.id.btnSelectionDelete)?.visibility =
            visibleIf(mode.action == MessageActionState.MessageAction.DELETE)
        fragment.findCachedViewById(R.id.btnSelectionForward)?.visibility =
            visibleIf(mode.action == MessageActionState.MessageAction.FORWARD)
    }

    /** Shows [message] over the input under [title] (reply or edit); null hides the panel. */
    fun showInputPanel(message: ChatMessage?, @StringRes title: Int) {
        fragment.findCachedViewById(R.id.layoutReplyPanel)?.visibility = visibleIf(message != null)
        message ?: return
        val author = if (message.isOwnMessage) fragment.getString(R.string.text_you) else message.authorDisplayName
        (fragment.findCachedViewById(R.id.tvReplyPanelTitle) as TextView?)?.text =
            fragment.getString(R.string.chat_input_panel_title, fragment.getString(title), author)
        (fragment.findCachedViewById(R.id.tvReplyPanelText) as TextView?)?.text = summary(message)
    }

    /** The selected messages, oldest first. */
    private fun selected(): List<ChatMessage> =
        fragment.messageAdapter?.selectedItems?.values.orEmpty().sortedBy { it.time }

    /** The texts of the selected text and reply messages go to the clipboard, one per line. */
    private fun copySelected() {
        val text = selected().mapNotNull(::textOf).joinToString("\n")
        if (text.isNotEmpty()) {
            val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        }
        leaveSelection()
    }

    /**
     * Asks whether the selection goes for this user only or for everyone. For everyone is offered
     * in a delete selection when every message is the user's own and not deleted yet (the server
     * lets only the sender delete a message for everyone).
     */
    private fun confirmDeleteSelected() {
        val messages = selected()
        val context = fragment.context ?: return
        if (messages.isEmpty()) return
        val options = mutableListOf<Pair<String, () -> Unit>>(
            fragment.getString(R.string.chat_delete_for_me) to { delete(messages, false) }
        )
        if (fragment.selectionMode.forEveryone && messages.all { it.isOwnMessage && !it.isDeleted }) {
            options += fragment.getString(R.string.chat_delete_for_everyone) to { delete(messages, true) }
        }
        val title = fragment.resources.getQuantityString(R.plurals.chat_delete_messages_title, messages.size, messages.size)
        fragment.selectionMode.dialog = context.showListDialog(title, options, R.style.DialogStyle)
    }

    private fun delete(messages: List<ChatMessage>, forEveryone: Boolean) {
        fragment.viewModel.deleteMessages(messages, forEveryone)
        leaveSelection()
    }

    /** Hands the selection to the forward screen, which sends it to the recipients picked there. */
    private fun forwardSelected() {
        val messages = selected()
        if (messages.isEmpty()) return
        forwardViewModel.recipients.clear()
        forwardViewModel.recipients.addAll(messages)
        leaveSelection()
        fragment.viewModel.router.navigateTo(RecipientsFragment.Screen(fragment.viewModel.chatId))
    }

    private fun leaveSelection() = fragment.setSelectMode(SelectionMode.disabled())

    private fun textOf(message: ChatMessage): String? = when (val options = message.options) {
        is TextMessageOptions -> options.message
        is ReplyMessageOptions -> options.replyMessage
        else -> null
    }

    /** One line for the panel: the text, or what kind of attachment the message holds. */
    private fun summary(message: ChatMessage): String? = textOf(message) ?: when (val options = message.options) {
        is PhotoMessageOptions -> fragment.getString(R.string.reply_photo)
        is VideoMessageOptions -> fragment.getString(R.string.reply_video)
        is LocationMessageOptions -> fragment.getString(R.string.reply_location)
        is ContactMessageOptions -> fragment.getString(R.string.reply_contact, options.contactName)
        is FileMessageOptions -> options.name
        is VoiceMessageOptions -> fragment.getString(R.string.reply_instant_voice_mode,
            DateFormatter.formatPlayProgress(options.durationMillisec))
        else -> null
    }

    private fun click(id: Int, action: (View) -> Unit) {
        fragment.findCachedViewById(id)?.setOnClickListener { action(it) }
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
}
