/*
 * Fetches an image from a GlideUrl as raw bytes, using the row's context, and blocks the calling
 * thread until Glide delivers them, so call must not run on the main thread.
 */
package app.chat.holders

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import java.util.concurrent.Callable

class ThumbnailBytesLoader(val holder: ContainerViewHolder,
                           val request: GlideUrl,
                           val key: String) : Callable<ByteArray> {

    override fun call(): ByteArray {
        val target = Glide
                .with(holder.itemView.context)
                .`as`(ByteArray::class.java)
                .load(request)
                .listener(ImageLoadListener(this@ThumbnailBytesLoader))

        val futureTarget = target.submit()

        // Blocks until the bytes have been loaded
        try {
            // Glide's future get rethrows a failed load as an exception, so a failure reaches the
            // caller instead of returning empty bytes.
            return futureTarget.get()
        } finally {
            // Runs whether get returned or threw, so the request and its resources are released in
            // both cases.
            Glide.with(holder.itemView.context).clear(futureTarget)
        }
    }
}
