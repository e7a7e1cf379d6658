/*
 * Carries one chat recipient for display, including participants, recent-message count and date,
 * avatar and a mutable selection flag.
 */
package app.chat.model

data class RecipientUIModel(
    val type: ChatType,
    val id: String,
    val name: String,
    val userName: String = "",
    val participantNames: List<String>,
    val participantIds: List<String>,
    val isGroupChat: Boolean,
    val lastMessagesCount: Int = 0,
    val lastMessageDate: Long = -1,
    val avatar: AvatarUIModel?,
    var isSelected: Boolean = false
) {
    val isSub: Boolean get() = type == ChatType.SUB

    companion object {
        /**
         * Builds a SUB entry with an empty id and participant lists, no avatar, and the default
         * count of 0 and date of -1.
         */
        fun createSub(name: String) = RecipientUIModel(
            type = ChatType.SUB,
            id = "",
            name = name,
            userName = "SUB",
            participantNames = emptyList(),
            participantIds = emptyList(),
            isGroupChat = false,
            avatar = null
        )
    }
}
