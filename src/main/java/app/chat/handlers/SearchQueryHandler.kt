/*
 * Forwards each search query string unchanged to the view model's searchDebouncer.
 */
package app.chat.handlers

class SearchQueryHandler(private val viewModel: ChatViewModel) : (String) -> Unit {

  override operator fun invoke(query: String) {
    viewModel.searchDebouncer(query)
  }
}
