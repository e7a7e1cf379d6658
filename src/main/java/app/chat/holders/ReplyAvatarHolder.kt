package app.chat.holders

import android.view.View
import app.account.session.AuthManager
import app.chat.model.ChatMessage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_reply_avatar.*

class ReplyAvatarHolder(override val containerView: View,
                        private val isSelf: Boolean,
                        private val authManager: AuthManager,
                        private val itemClickListener:
                       (ChatMessage, Int) -> Unit,
                        private val itemLongClickListener:
                       (ChatMessage, Int) -> Unit):
    LayoutContainer {

    fun loadAvatar(url: String?) {
        val lazyHeader = GlideUrl(url, LazyHeaders.Builder()
            .addHeader("Access-Token",
                authManager.getUserAccessToken())
            .build())

        Glide.with(containerView.context)
            .asBitmap()
            .load(lazyHeader)
            .addListener(BlurThumbnailListener(this))
            .into(ivPhoto)
    }
}
