package app.chat.recipient.list

import app.chat.model.RecipientUIModel
import s2.b.c0.c

/**
 * Combines the chat list and the user list into one pair, chats first, both passed through
 * unchanged.
 */
internal object ChatUserPairer : c<List<RecipientUIModel>, List<RecipientUIModel>, Pair<List<RecipientUIModel>, List<RecipientUIModel>>> {

    override fun a(chats: List<RecipientUIModel>, users: List<RecipientUIModel>): Pair<List<RecipientUIModel>, List<RecipientUIModel>> {
        return Pair(chats, users)
    }

}
