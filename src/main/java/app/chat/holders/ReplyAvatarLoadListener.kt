/*
 * Glide listener for a reply avatar load. On success it hides the holder's circular progress bar;
 * on failure it posts a fresh host.loadAvatar(requestUrl) call instead of loading again inside
 * Glide's callback. Both methods return false, which leaves Glide to apply the resource or the
 * failure to the target itself.
 */
package app.chat.holders

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evterex.R
import app.ui.extensions.gone

class ReplyAvatarLoadListener(
    private val host: ReplyAvatarHolder,
    private val requestUrl: String?
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {

        val pbDownloadingCircular = host.containerView.findViewById<ProgressBar>(R.id.pbDownloadingCircular)
        pbDownloadingCircular.gone()
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // The no-argument Handler uses the calling thread's Looper, so the new load runs on that
        // thread after this callback returns.
        val handler = Handler()
        handler.post {
            host.loadAvatar(requestUrl)
        }

        return false
    }
}
