package app.chat.message

import android.app.Dialog

/**
 * The chat screen's selection mode: whether it is on, what the selection is for, which message
 * type codes may be selected, whether deleting may reach everyone, and the dialog it shows.
 */
class MessageActionState(
    @JvmField val isEnabled: Boolean,
    @JvmField val action: MessageAction,
    @JvmField val allowedTypes: List<Int>,
    @JvmField val forEveryone: Boolean,
    @JvmField var dialog: Dialog?
) {
    enum class MessageAction { NONE, DELETE, FORWARD }

    companion object {
        /** Selection off, nothing selectable. */
        @JvmStatic
        fun createDefault() = MessageActionState(false, MessageAction.NONE, emptyList(), false, null)
    }
}
