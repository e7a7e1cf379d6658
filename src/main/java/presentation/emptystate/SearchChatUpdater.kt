/*
 * Given the current result index, tints the up arrow before the last result and the down arrow
 * after the first.
 */
package presentation.emptystate

import com.evterex.presentation.view.SearchChatView

class SearchChatUpdater(
    private val searchView: SearchChatView
) : Function1<Int, Unit> {
  override fun invoke(index: Int) {
    // last result
    searchView.setUpTint(index < searchView.searchResults.lastIndex && searchView.searchResults.size > 1)
    searchView.setDownTint(index > 0)
  }
}
