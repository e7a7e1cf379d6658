/*
 * Shows blocked users as rows with an avatar, a display name and an unblock button, all inflated
 * from one layout. The adapter does no network work itself: each unblock click passes the user id
 * and a removal callback to the constructor's listener. Once the unblock succeeds, that callback
 * removes the row from items.
 */
package app.blockedusers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.R
import app.account.session.AvatarLoader
import app.chat.model.UserUIModel
import app.ui.base.list.BaseViewHolder
import app.ui.base.list.DiffListAdapter
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.vh_blocked_user.*
import app.ui.extensions.onClick
import app.ui.extensions.inflate

class BlockedUsersAdapter(
    private val imageManager: AvatarLoader,
    private val clickBlockListener: (userId: String, onSuccess: () -> Unit) -> Unit
) : DiffListAdapter<UserUIModel, BaseViewHolder<UserUIModel>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UserUIModel> {
        return BlockedUserViewHolder(parent.inflate(R.layout.vh_blocked_user))
    }

    inner class BlockedUserViewHolder(
        override val containerView: View
    ) : BaseViewHolder<UserUIModel>(containerView), LayoutContainer {

        override fun bind(model: UserUIModel) {
            // The avatar falls back to userName when name is null. The id is also passed, so the
            // loader always has a key.
            imageManager.loadContactAvatarByKey(
                ivAvatar,
                model.avatar,
                userName = model.name ?: model.userName,
                userId = model.id
            )
            tvUserName.text = model.displayName
            btnUnblock.onClick {
                // The callback passed to the listener is only run after a successful unblock. A
                // failed request leaves the row in place.
                clickBlockListener(model.id) {
                    // The holder may already be detached when the request completes
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // The position is read when the callback fires, not when the row is bound.
                        // If an earlier row was removed meanwhile, the correct row is still the
                        // one removed.
                        items.removeAt(adapterPosition)
                        notifyItemRemoved(adapterPosition)
                    }
                }
            }
        }
    }
}
