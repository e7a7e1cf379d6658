/*
 * Binds a chat photo message sent by another user. Files ending in ".gif" are fetched as raw bytes
 * on an IO thread, while other images are loaded through Glide with an Access-Token header. When
 * the bound view holder is not the sender's own, the load is cache-only and download or cancel
 * taps are offered. A separate progress stream, delivered through onNextPage, drives the circular
 * progress bar for the row whose adapter position matches. Each bind first disposes the previous
 * GIF download, so a recycled holder does not receive a stale result.
 */
package app.chat.holders

import unnamed.GifClickLambda
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.account.session.AuthManager
import app.account.session.accessToken
import app.chat.model.ChatMessage
import app.chat.upload.LoadProgress
import app.sync.ViewIds
import app.ui.base.list.PageDataReceiver
import app.ui.util.AvatarColors
import app.ui.util.DateFormatter
import app.image.cache.ProgressGlideModule
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.evterex.R
import app.message.options.PhotoMessageOptions
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.droidsonroids.gif.GifImageView
import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import app.ui.extensions.gone
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible

/**
 * isOwnMessage picks between a direct full-image load and a cache-only load with download
 * controls. isNameHidden suppresses the author name line.
 */
class OtherPhotoMessageViewHolder(containerView: View,
                             private val isOwnMessage: Boolean,
                             private val isNameHidden: Boolean,
                             private val authManager: AuthManager) : MessageListAdapter.MessageViewHolder(containerView), PageDataReceiver {

    /**
     * Holds the GIF download started by the latest bind; it is disposed and cleared at the start
     * of the next bind.
     */
    private var gifDisposable: Disposable? = null

    /**
     * The position filter reads adapterPosition at each emission, so it follows the holder if the
     * row moves. Progress 40 sets the bar to 40 and shows it; 100 or more hides it. The
     * subscription joins disposables and is released with that container.
     */
    override fun onNextPage(observable: Observable<Pair<Int, LoadProgress>>) {
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .filter { val (key, _) = it; key == adapterPosition }
                .map { val (_, loadProgress) = it; return@map loadProgress }
                .subscribeBy(onError = { Timber.e(it) }, onNext = {
                    val loadProgress = it
                    when {
                        loadProgress.progress < 100 -> {
                            containerView.findViewById<ProgressBar>(ViewIds.pbCircular).progress = loadProgress.progress
                            containerView.findViewById<ProgressBar>(ViewIds.pbCircular).visible()
                        }
                        else -> containerView.findViewById<ProgressBar>(ViewIds.pbCircular).gone()
                    }
                }).addTo(disposables)
    }

    /**
     * If options is not PhotoMessageOptions, nothing in this holder is updated.
     */
    override fun bind(model: ChatMessage,
                      isSelected: Boolean,
                      query: String?,
                      click: (ChatMessage, Int) -> Unit,
                      longClick: (ChatMessage, Int) -> Unit) {
        // Without this, a download started for the view's previous message could finish after
        // rebinding and show the wrong GIF.
        gifDisposable?.dispose()
        gifDisposable = null
        val options = model.options
        if (options is PhotoMessageOptions){
            when {
                // The GIF branch runs only when path.original ends with ".gif" ignoring case, so
                // ".GIF" also matches.
                options.path.original.endsWith(".gif", true) -> {
                    // A null access token is passed on as an empty string rather than null.
                    val holder = ContainerViewHolder(containerView, click, longClick, authManager.accessToken.orEmpty())
                    // The position is captured at bind time for the load callback; clicks read
                    // the current position when tapped.
                    val position = adapterPosition
                    val photoOptions = model.options as? PhotoMessageOptions
                    if (photoOptions != null) {
                        holder.containerView.findViewById<ProgressBar>(ViewIds.pbCircular).gone()
                        holder.containerView.onClick { holder.click(model, adapterPosition) }
                        holder.containerView.onLongClick { holder.longClick(model, adapterPosition) }
                        val url = photoOptions.path.original
                        // This callback keeps the position from bind time, not the position at
                        // load time.
                        val onGifLoaded = { holder.onGifLoaded(model, position) }
                        // Report the download progress of this url to the holder
                        ProgressGlideModule.ProgressDispatcher.listeners[url] = DownloadProgressListener(holder)
                        val headers = LazyHeaders.Builder().addHeader("Access-Token", holder.accessToken).build()
                        val glideUrl = GlideUrl(url, headers)
                        // tryOnError keeps a failure that arrives after disposal from reaching
                        // RxJava's global error handler. The blocking downloadGif runs on the IO
                        // scheduler, and showGif runs on the main thread.
                        gifDisposable = Single.create<ByteArray> { e -> try { e.onSuccess(holder.downloadGif(glideUrl, url)) } catch (t: Exception) { e.tryOnError(t) } }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(onError = { Timber.e(it) }, onSuccess = { holder.showGif(it, onGifLoaded) })
                    } else {
                        // This is the fallback when re-reading options no longer yields
                        // PhotoMessageOptions.
                        holder.containerView.findViewById<ImageView>(ViewIds.ivPhoto).setImageResource(R.drawable.placeholder)
                    }
                    // Both GIF views route taps through GifClickLambda with the same holder; only
                    // the first argument, 0 or 1, differs.
                    holder.containerView.findViewById<ImageView>(ViewIds.icGifStart).onClick { GifClickLambda(0, holder).invoke(it) }
                    holder.containerView.findViewById<GifImageView>(ViewIds.ivGifPhoto).onClick { GifClickLambda(1, holder).invoke(it) }
                    holder.containerView.findViewById<TextView>(ViewIds.tvTime).text = DateFormatter.formatSimpleDate(model.time)
                    holder.containerView.findViewById<View>(ViewIds.selection).visible(isSelected)
                    holder.containerView.findViewById<TextView>(ViewIds.tvForwarded).visible(model.isForwarded)
                }
                else -> {
                    // A recycled view may still show GIF widgets from an earlier GIF message, so
                    // they are hidden and the static image view is shown again.
                    containerView.findViewById<GifImageView>(ViewIds.ivGifPhoto).gone()
                    containerView.findViewById<ImageView>(ViewIds.icGifStart).gone()
                    containerView.findViewById<ImageView>(ViewIds.ivPhoto).visible()
                    val holder = ReplyAvatarHolder(containerView, isOwnMessage, authManager, click, longClick)
                    val photoOptions = model.options as? PhotoMessageOptions
                    if (photoOptions != null) {
                        // Own photos load the full image straight away with a placeholder, so the
                        // download indicator is hidden.
                        if (holder.isOwnMessage) {
                            holder.containerView.findViewById<ProgressBar>(ViewIds.pbDownloadingCircular).gone()
                            val url = photoOptions.path.original
                            val headers = LazyHeaders.Builder().addHeader("Access-Token", holder.accessToken).build()
                            val glideUrl = GlideUrl(url, headers)
                            Glide.with(holder.containerView.context)
                                    .load(glideUrl)
                                    .apply(RequestOptions().placeholder(R.drawable.placeholder))
                                    .into(holder.containerView.findViewById<ImageView>(ViewIds.ivPhoto))
                        } else {
                            // onlyRetrieveFromCache(true) makes Glide fail rather than fetch if
                            // the full image is not cached. ReplyAvatarLoadListener receives that
                            // outcome along with the thumb path, and the download indicator stays
                            // visible for a manual fetch.
                            holder.containerView.findViewById<ProgressBar>(ViewIds.pbDownloadingCircular).visible()
                            val path = photoOptions.path
                            val url = path.original
                            val thumbnail = path.thumb
                            val headers = LazyHeaders.Builder().addHeader("Access-Token", holder.accessToken).build()
                            val glideUrl = GlideUrl(url, headers)
                            Glide.with(holder.containerView.context)
                                    .load(glideUrl)
                                    .apply(RequestOptions().onlyRetrieveFromCache(true))
                                    .listener(ReplyAvatarLoadListener(holder, thumbnail))
                                    .into(holder.containerView.findViewById<ImageView>(ViewIds.ivPhoto))
                            // A tap on the download indicator starts download, and a tap on the
                            // progress bar driven by onNextPage calls cancelDownload.
                            holder.containerView.findViewById<ProgressBar>(ViewIds.pbDownloadingCircular).onClick { holder.download(photoOptions) }
                            holder.containerView.findViewById<ProgressBar>(ViewIds.pbCircular).onClick { holder.cancelDownload(photoOptions) }
                        }
                    } else {
                        holder.containerView.findViewById<ImageView>(ViewIds.ivPhoto).setImageResource(R.drawable.placeholder)
                    }
                    holder.containerView.findViewById<TextView>(ViewIds.tvTime).text = DateFormatter.formatSimpleDate(model.time)
                    holder.containerView.findViewById<View>(ViewIds.selection).visible(isSelected)
                    holder.containerView.findViewById<TextView>(ViewIds.tvForwarded).visible(model.isForwarded)
                    holder.containerView.onClick { holder.click(model, adapterPosition) }
                    holder.containerView.onLongClick { holder.longClick(model, adapterPosition) }
                }
            }
            // Time, selection and forwarded state are applied to this holder's own containerView
            // after either branch.
            containerView.apply {
                findViewById<TextView>(ViewIds.tvTime).text = DateFormatter.formatSimpleDate(model.time)
                findViewById<View>(ViewIds.selection).visible(isSelected)
                findViewById<TextView>(ViewIds.tvForwarded).visible(model.isForwarded)
            }

            // The author's colour comes from authorId through AvatarColors, which falls back to a
            // default colour.
            if (!isNameHidden) {
                containerView.findViewById<TextView>(ViewIds.tvName).apply {
                    visible()
                    setTextColor(AvatarColors.colorForUserOrDefault(model.authorId))
                    text = model.authorDisplayName
                }
            }

        }
    }
}
