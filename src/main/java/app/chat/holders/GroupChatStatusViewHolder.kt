/*
 * Shows a one-line group chat status row whose text is a recipient name derived from the message
 * options. The bind call reads the options, builds the text through ObservableUtils using the user
 * id given at construction, and writes it into a single text view. Views are found through a small
 * per-holder cache that fills lazily on first lookup.
 */
package app.chat.holders

import android.view.View
import android.widget.TextView
import app.chat.model.ChatMessage
import app.ui.base.MessageViewHolderBase
import app.util.ObservableUtils
import com.evterex.R
import java.util.HashMap

class GroupChatStatusViewHolder(
    containerView: View,
    private val currentUserId: String
) : MessageViewHolderBase(containerView) {

    private var viewCache: HashMap<Int, View?>? = null

    override fun bind(
        model: ChatMessage,
        showSelection: Boolean,
        currentUserId: String?,
        click: (message: ChatMessage, position: Int) -> Unit,
        longClick: (message: ChatMessage, position: Int) -> Unit
    ) {
        // Nothing is written when the options are null; the bind parameter currentUserId is
        // ignored in favour of the constructor field.
        model.options?.let { options ->
            val displayedText = ObservableUtils.retrieveRecipientName(
                options,
                containerView.context,
                this.currentUserId
            )
            // A null name leaves whatever text the view held before, so a recycled holder can keep
            // it.
            displayedText?.let {
                findCachedView<TextView>(R.id.tvText).text = displayedText
            }
        }
    }

    // Looks up views in the container once and caches them by id.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        // The map is created on first lookup only.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A missing id yields null, which is stored but looked up again on the next call.
        if (view == null) {
            view = containerView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
