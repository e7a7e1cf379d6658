/*
 * Binds a chat row that shows a photo message, and shows upload progress for that row. bind picks
 * one of three ways to load the image from the message's PhotoMessageOptions. Remote GIFs go to a
 * GifImageTarget. Other remote images load through Glide with an Access-Token header. Paths that
 * are not web URLs are decoded directly from the file. A path tag on ivPhoto records which static
 * image is shown, so binding the same path again skips the reload. onNextPage listens to a shared
 * stream of (position, progress) pairs and drives the circular progress bar for this row only.
 */
package app.chat.holders

import android.graphics.drawable.Drawable
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.account.session.AuthManager
import app.chat.model.ChatMessage
import app.chat.upload.LoadProgress
import app.message.options.PhotoMessageOptions
import app.sync.ViewIds.icGifStart
import app.sync.ViewIds.ivGifPhoto
import app.sync.ViewIds.ivPhoto
import app.sync.ViewIds.ivStatus
import app.sync.ViewIds.pbCircular
import app.sync.ViewIds.selection
import app.sync.ViewIds.tvForwarded
import app.sync.ViewIds.tvTime
import app.ui.base.list.PageDataReceiver
import app.ui.util.DateFormatter
import app.ui.extensions.setMessageStatus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.evterex.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import pl.droidsonroids.gif.GifImageView
import timber.log.Timber
import java.util.Locale
import io.reactivex.rxkotlin.addTo
import app.ui.extensions.onClick
import app.ui.extensions.gone
import app.account.session.accessToken
import app.ui.extensions.onLongClick
import app.ui.extensions.visible

class UserPhotoMessageViewHolder(
    containerView: View,
    private val authManager: AuthManager
) : MessageListAdapter.MessageViewHolder(containerView), PageDataReceiver {

    /** Looks a view of this row up by id. */
    fun findCachedView(id: Int): View? = containerView.findViewById(id)

    override fun bind(
        model: ChatMessage,
        isSelected: Boolean,
        title: String?,
        click: (ChatMessage, Int) -> Unit,
        longClick: (ChatMessage, Int) -> Unit) {

        // A message whose options are missing or of another type gets the placeholder branch
        // below.
        val options = model.options as? PhotoMessageOptions

        options?.also {
            val path = it.path.original
            // The extension check ignores case, so ".GIF" counts too. A GIF path that WEB_URL does
            // not match as a whole is treated as a local static file.
            if (path.endsWith(".gif", true) && Patterns.WEB_URL.matcher(path).matches()) {
                // Clearing the tag means a later static bind of this holder always reloads,
                // because the GIF load replaces whatever the tag describes.
                containerView.findViewById<ImageView>(ivPhoto).setTag(R.id.path_tag_key, null)
                val headers = LazyHeaders.Builder()
                    .addHeader("Access-Token", authManager.accessToken)
                    .build()
                val glideUrl = GlideUrl(path, headers)
                // The GIF target's onGifStart callback is wired to the long-click handler, with
                // the position read when it fires.
                Glide.with(containerView.context)
                    .asGif()
                    .load(glideUrl)
                    .into(
                        GifImageTarget(
                            this,
                            onGifStart = { longClick.invoke(model, adapterPosition) },
                            view = containerView.findViewById<ImageView>(ivPhoto)
                        )
                    )
            } else {
                // A recycled holder may still show GIF views from an earlier row, so they are
                // reset to the static layout.
                containerView.findViewById<GifImageView>(ivGifPhoto).gone()
                containerView.findViewById<ImageView>(ivPhoto).visible()
                containerView.findViewById<ImageView>(icGifStart).gone()

                val isLocalFile = !Patterns.WEB_URL.matcher(path).matches()

                // Only reload when the view does not already show this path
                if (containerView.findViewById<ImageView>(ivPhoto)
                        .getTag(R.id.path_tag_key) as String? != path
                ) {
                    if (isLocalFile) {
                        val imageView = containerView.findViewById<ImageView>(ivPhoto)
                        // Cancels any pending remote load on this view, so a late result cannot
                        // overwrite the local drawable.
                        Glide.with(containerView.context).clear(imageView)

                        // Drawable.createFromPath returns null when the file cannot be decoded,
                        // which leaves the view empty.
                        imageView.setImageDrawable(Drawable.createFromPath(path))
                    } else {
                        val headers = LazyHeaders.Builder()
                            .addHeader("Access-Token", authManager.accessToken)
                            .addHeader("Accept-Language", Locale.getDefault().language)
                            .build()
                        val glideUrl = GlideUrl(path, headers)
                        // Keep the current image as placeholder while the new one loads
                        Glide.with(containerView.context)
                            .load(glideUrl)
                            .placeholder(containerView.findViewById<ImageView>(ivPhoto).drawable)
                            .into(containerView.findViewById(ivPhoto))
                    }
                    // The tag is recorded for both local and remote loads, so the equality check
                    // above skips them on the next bind.
                    containerView.findViewById<ImageView>(ivPhoto).setTag(
                        R.id.path_tag_key,
                        path
                    )
                }
            }

        } ?: run {
            // Clearing the tag makes sure a later bind with a real path passes the reload check.
            containerView.findViewById<ImageView>(ivPhoto).setImageResource(R.drawable.placeholder)
            containerView.findViewById<ImageView>(ivPhoto).setTag(R.id.path_tag_key, null)
        }
        containerView.findViewById<TextView>(tvTime).text = DateFormatter.formatSimpleDate(model.time)
        setMessageStatus(model.status, containerView.findViewById<ImageView>(ivStatus), true)
        containerView.findViewById<View>(selection).visible(isSelected)
        containerView.findViewById<TextView>(tvForwarded).visible(model.isForwarded)

        // Listeners are set again on each bind, and they read adapterPosition only when clicked,
        // so they report the row's current position.
        containerView.onClick { click.invoke(model, adapterPosition) }
        containerView.onLongClick { longClick.invoke(model, adapterPosition) }
    }

    override fun onNextPage(observable: Observable<Pair<Int, LoadProgress>>) {
        // adapterPosition is read per item, so after recycling, the holder reacts only to pairs
        // for the row it now shows. Each call adds another subscription to disposables.
        observable
            .filter { (position, _) -> position == adapterPosition }
            .map(PayloadMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(ErrorLogger) {
                // A progress of 40 shows the bar at 40. A progress of 100 or more hides it.
                if (it.progress < 100) {
                    containerView.findViewById<ProgressBar>(pbCircular).visible()
                    containerView.findViewById<ProgressBar>(pbCircular).progress = it.progress
                } else {
                    containerView.findViewById<ProgressBar>(pbCircular).gone()
                }

            }
            .addTo(disposables)
    }

    /**
     * Drops the position after filtering, leaving only the LoadProgress.
     */
    private object PayloadMapper : io.reactivex.functions.Function<Pair<Int, LoadProgress>, LoadProgress> {
        override fun apply(payload: Pair<Int, LoadProgress>) = payload.second
    }
    /**
     * Passed as the onError handler of subscribeBy, so stream errors are logged through Timber
     * instead of going to RxJava's default error handling.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Timber.e(e)
        }
    }
}
