/*
 * A Glide view target that, when a photo finishes loading or its load is cleared, drops the
 * photo's progress entry from ProgressGlideModule by key and hides the holder's progress bar; on
 * success it also puts the drawable into the holder's ivPhoto.
 */
package app.chat.holders

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.evterex.R
import app.image.cache.ProgressGlideModule
import app.ui.extensions.gone
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

class PhotoTarget(
    val holder: ReplyAvatarHolder,
    val photoKey: String,
    view: View
) : ViewTarget<View, Drawable>(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The progress bar may be absent and is then skipped, but ivPhoto must exist or the
        // non-null cast throws.
        ProgressGlideModule.forget(photoKey)
        (holder.findCachedView(R.id.pbCircular) as ProgressBar?)?.gone()
        (holder.findCachedView(R.id.ivPhoto) as ImageView).setImageDrawable(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        ProgressGlideModule.forget(photoKey)
        (holder.findCachedView(R.id.pbCircular) as ProgressBar?)?.gone()
    }
}
