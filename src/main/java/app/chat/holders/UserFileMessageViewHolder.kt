/*
 * Binds a file message the user sent. It fills in the file name, the size with its extension, the
 * time, the delivery status, and the selection and forwarded marks. It also switches the progress
 * area between three states: downloading, uploading and downloaded. bind picks the first state by
 * checking whether the file is already stored locally. onRefresh and onFirstPage then subscribe to
 * a stream of (position, progress) pairs, keep only events for this holder's current adapter
 * position, and update the upload or download bar on the main thread. Each stream switches to the
 * downloaded state once progress reaches 100.
 */
package app.chat.holders

import android.content.Context
import android.content.res.Configuration
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.chat.model.ChatMessage
import app.chat.upload.LoadProgress
import app.message.options.FileMessageOptions
import app.sync.ViewIds
import app.ui.base.list.PageDataConsumer
import app.ui.base.list.PageDataSubscriber
import app.ui.extensions.setMessageStatus
import app.ui.util.DateFormatter
import app.ui.util.MediaFileUtils
import com.evterex.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.net.URLDecoder
import java.util.Locale
import io.reactivex.rxkotlin.addTo
import app.ui.extensions.gone
import app.ui.extensions.invisible
import app.ui.extensions.visible
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.setTime
import app.chat.holders.MessageListAdapter.MessageViewHolder

class UserFileMessageViewHolder(containerView: View,
                        val onUploadCancelClick: (ChatMessage) -> Unit) : MessageViewHolder(containerView),
        PageDataSubscriber, PageDataConsumer {

    // Context with an English locale, used to format file sizes
    val context: Context =
            Locale("en")
                    .let {
                        // The context is built once per holder, so every size this holder formats
                        // uses the same English units and digits.
                        val conf = Configuration().apply { setLocale(it) }
                        containerView.context.createConfigurationContext(conf)
                    }

    override fun bind(model: ChatMessage, isSelected: Boolean, tag: String?,
                      click: (ChatMessage, Int) -> Unit,
                      longClick: (ChatMessage, Int) -> Unit) {
        val options = model.options as? FileMessageOptions
        // The name is decoded as URL-encoded UTF-8, so "my%20file.pdf" shows as "my file.pdf".
        // Missing options or a missing name show an empty string.
        containerView.findViewById<TextView>(ViewIds.tvFileName).text = URLDecoder.decode(options?.name ?: "", "UTF-8")
        // A missing size is formatted as 0.
        val fileSize = Formatter.formatFileSize(context, options?.size ?: 0L)
        // The extension is the text after the last dot, so "report.final.pdf" gives "pdf". A name
        // without a dot gives the whole name, and a null name gives null.
        val ext = options?.name?.split(".")?.last()
        containerView.findViewById<TextView>(ViewIds.tvFileSizeExt).text =
                containerView.resources?.getString(R.string.document_size_ext, fileSize, ext)
        // The progress views are only reset when a path exists. Otherwise they keep whatever state
        // the previous bind left.
        options?.path?.let { stringPath ->
            val extension = stringPath.replace(".", "")
            // The extension is the path with every dot removed, so ".pdf" becomes "pdf". A blank
            // result is only logged, and the lookup still runs.
            if (extension.isBlank()) {
                timber.log.Timber.e("Unknown file extension: $stringPath")
            }
            // The message id together with the extension decides whether the file is on disk. If
            // it is not, the download bar is reset to 0 and the download icon is shown.
            if (MediaFileUtils.hasFile(model.messageId, extension)) {
                showDownloaded()
            } else {
                containerView.findViewById<ProgressBar>(ViewIds.pbUpload).gone()
                containerView.findViewById<ProgressBar>(ViewIds.pbDownload).visible()
                containerView.findViewById<ProgressBar>(ViewIds.pbDownload).progress = 0
                containerView.findViewById<ImageView>(ViewIds.ivFileDownloaded).invisible()
                containerView.findViewById<ImageView>(ViewIds.icDownload).visible()
            }
        }
        containerView.findViewById<TextView>(ViewIds.tvTime).setTime(model.time, DateFormatter)
        setMessageStatus(model.status, containerView.findViewById<ImageView>(ViewIds.ivStatus))
        containerView.findViewById<View>(ViewIds.selection).visible(isSelected)
        containerView.findViewById<TextView>(ViewIds.tvForwarded).visible(model.isForwarded)
        // Tapping the upload bar passes the bound message to the cancel callback given at
        // construction.
        containerView.findViewById<ProgressBar>(ViewIds.pbUpload).onClick { onUploadCancelClick(model) }
        // adapterPosition is read when the tap happens, not at bind time, so it follows later
        // moves of the row.
        containerView.onClick { click(model, adapterPosition) }
        containerView.onLongClick { longClick(model, adapterPosition) }
    }

    /**
     * This is the final state for all three paths: both bars and the download icon are hidden and
     * the downloaded mark is shown. bind and both progress streams call it.
     */
    fun showDownloaded() {
        containerView.findViewById<ProgressBar>(ViewIds.pbUpload).gone()
        containerView.findViewById<ProgressBar>(ViewIds.pbDownload).gone()
        containerView.findViewById<ImageView>(ViewIds.ivFileDownloaded).visible()
        containerView.findViewById<ImageView>(ViewIds.icDownload).gone()
    }

    /**
     * Shows upload progress. While progress is below 100, the upload bar is visible and filled,
     * and the download views are hidden.
     */
    override fun onRefresh(progress: Observable<Pair<Int, LoadProgress>>) {
        // Events for other rows are dropped. A pair (3, p) only passes while this holder sits at
        // position 3. The views are updated on the main thread, and the subscription joins
        // disposables.
        progress.filter { it.first == adapterPosition }
                .map { it.second }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    timber.log.Timber.e(it)
                }, onNext = {
                    if (it.progress < 100) {
                        containerView.findViewById<ProgressBar>(ViewIds.pbUpload).visible()
                        containerView.findViewById<ProgressBar>(ViewIds.pbDownload).gone()
                        containerView.findViewById<ImageView>(ViewIds.ivFileDownloaded).invisible()
                        containerView.findViewById<ImageView>(ViewIds.icDownload).gone()
                        containerView.findViewById<ProgressBar>(ViewIds.pbUpload).progress = it.progress
                    } else {
                        showDownloaded()
                    }
                }).addTo(disposables)
    }

    /**
     * Shows download progress, using the same filtering as onRefresh. A progress of 40 shows
     * pbDownload at 40 with the download icon. A progress of 100 or more shows the downloaded
     * state.
     */
    override fun onFirstPage(progress: Observable<Pair<Int, LoadProgress>>) {
        progress
                .filter { it.first == adapterPosition }
                .map { it.second }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    timber.log.Timber.e(it)
                }, onNext = {
                    if (it.progress < 100) {
                        containerView.findViewById<ProgressBar>(ViewIds.pbUpload).gone()
                        containerView.findViewById<ProgressBar>(ViewIds.pbDownload).visible()
                        containerView.findViewById<ImageView>(ViewIds.ivFileDownloaded).invisible()
                        containerView.findViewById<ImageView>(ViewIds.icDownload).visible()
                        containerView.findViewById<ProgressBar>(ViewIds.pbDownload).progress = it.progress
                    } else {
                        showDownloaded()
                    }
                }).addTo(disposables)
    }
}
