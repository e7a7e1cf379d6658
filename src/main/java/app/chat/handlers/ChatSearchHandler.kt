/*
 * Searches the messages of the chat open in ChatFragment, using the chat id from its view model
 * and the repository behind its search view model.
 */
package app.chat.handlers

import timber.log.Timber
import app.chat.search.SearchErrorLogger
import app.chat.search.SearchResultPoster
import com.evterex.presentation.main.chat.ChatFragment
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers
import io.reactivex.rxkotlin.addTo

/** Searches the messages of the current chat for the trimmed query. */
class ChatSearchHandler(
    private val chatFragment: ChatFragment
) : (String) -> Unit {
    override fun invoke(text: String) {
        val viewModel = chatFragment.searchViewModel
        val chatId: String? = chatFragment.viewModel.chatId
        // Without a chat id the query is only logged, and nothing reaches the search view model.
        if (chatId != null) {
            // The repository gets the trimmed query, but SearchResultPoster gets the text as
            // typed. Disposing the view model's disposables stops a running search.
            viewModel.searchMessagesInChatUseCase.messagesRepo.searchInChat(chatId, text.trim())
                .applySchedulers()
                .subscribeBy(SearchErrorLogger, SearchResultPoster(viewModel, text))
                .addTo(viewModel.disposables)
        } else {
            Timber.e("SearchViewModel: chatId is null, can't perform search")
        }
    }
}
