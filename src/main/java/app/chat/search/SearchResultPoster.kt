/*
 * Converts found MessageDTOs to ChatMessages using the view model's Gson. It then posts them to
 * searchResult together with the query that produced them.
 */
package app.chat.search

import app.chat.model.toChatMessage
import app.domain.entity.MessageDTO

internal class SearchResultPoster(
        val viewModel: SearchMessagesViewModel,
        val query: String
) : (List<MessageDTO>) -> Unit {

    override fun invoke(messages: List<MessageDTO>) {
        viewModel.searchResult.setValue(Pair(
                messages.map { message ->
                    message.toChatMessage(viewModel.gson, "")
                },
                query
        ))
    }
}
