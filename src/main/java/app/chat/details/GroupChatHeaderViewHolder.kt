/*
 * View holder for the group chat header: it exposes the avatar loader it was built with and
 * forwards changes of the notifications switch to a callback, finding views through an id-to-view
 * cache.
 */
package app.chat.details

import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.SwitchCompat
import app.account.session.AvatarLoader
import app.chat.admin.ChatDetailsAdapter
import app.sync.ViewIds
import kotlinx.android.extensions.LayoutContainer
import app.ui.extensions.onCheckedChanged

class GroupChatHeaderViewHolder(
    override val containerView: View,
    private val imageManager: AvatarLoader
) : ChatDetailsAdapter.ContainerViewHolder(containerView), LayoutContainer {

    private val viewCache = HashMap<Int, View?>()

    /** Loads the group avatar into the header. */
    val avatarLoader: AvatarLoader
        get() = imageManager

    private fun findItemView(@IdRes id: Int): View? {
        val foundView = viewCache[id]
        // A cached null counts as a miss, so an id absent from the layout is looked up again on
        // every call.
        if (foundView != null) return foundView

        val view = containerView.findViewById<View>(id)
        viewCache[id] = view
        return view
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        val view = findItemView(ViewIds.switchNotifications) as SwitchCompat
        view.onCheckedChanged(listener)
    }
}
