/*
 * Pairs a list of chat recipients with a list of user recipients, unchanged, as an RxJava
 * BiFunction that merges two streams.
 */
package app.chat.recipient.list

import app.chat.model.RecipientUIModel
import io.reactivex.functions.BiFunction

internal object ChatUserPairer : BiFunction<List<RecipientUIModel>, List<RecipientUIModel>, Pair<List<RecipientUIModel>, List<RecipientUIModel>>> {

    override fun apply(chats: List<RecipientUIModel>, users: List<RecipientUIModel>): Pair<List<RecipientUIModel>, List<RecipientUIModel>> {
        return Pair(chats, users)
    }

}
