package app.chat.handlers

import androidx.recyclerview.widget.LinearLayoutManager
import com.evterex.presentation.main.chat.ChatFragment

// Loads messages up to ten positions past the position reported by the layout manager.
class LoadMoreAction(
    private val chatFragment: ChatFragment,
    private val layoutManager: LinearLayoutManager
) : (Boolean) -> Unit {
    override fun invoke(isAtTop: Boolean) {
        // isAtTop is ignored. For example, an item count of 30 requests 40.
        chatFragment.viewModel.loadMessages(layoutManager.itemCount + 10)
    }
}
