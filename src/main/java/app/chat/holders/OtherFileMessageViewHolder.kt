/*
 * Binds a file message into a list row with its decoded name, English-formatted size and
 * extension, time, selection, forwarded flag, optional author name and download state. A stored
 * file shows a completed marker, and otherwise the download controls appear. onFirstPage
 * subscribes to a shared progress stream, keeps only events for this row's position, and updates
 * the same controls on the main thread. Each subscription is added to the inherited disposables.
 */
package app.chat.holders

import app.ui.util.MediaFileUtils
import io.reactivex.rxkotlin.addTo
import android.content.res.Configuration
import android.text.format.Formatter
import android.view.View
import app.chat.model.ChatMessage
import app.chat.upload.LoadProgress
import app.message.options.FileMessageOptions
import app.ui.base.list.PageDataConsumer
import app.ui.util.AvatarColors
import app.ui.util.DateFormatter
import com.evterex.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.vh_attachment_file_other.view.*
import timber.log.Timber
import java.net.URLDecoder
import java.util.Locale
import app.ui.extensions.gone
import app.ui.extensions.invisible
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible

class OtherFileMessageViewHolder(containerView: View, val showName: Boolean) :
    MessageListAdapter.MessageViewHolder(containerView), PageDataConsumer {
    /**
     * The English-locale context makes formatFileSize use English units and digits whatever the
     * device locale is.
     */
    private val context = containerView.context.createConfigurationContext(
        Configuration().apply { setLocale(Locale("en")) }
    )

    override fun bind(
        model: ChatMessage, isSelected: Boolean, query: String?,
        click: (item: ChatMessage, position: Int) -> Unit,
        longClick: (item: ChatMessage, position: Int) -> Unit
    ) {
        // With non-file options the name and extension are null, the size falls back to 0, and the
        // download-state block is skipped.
        val options = model.options as? FileMessageOptions

        // Show file name
        containerView.tvFileName.text = options?.name?.let { URLDecoder.decode(it, "UTF-8") }

        // Size of the file
        val size = Formatter.formatFileSize(context, options?.size ?: 0L)

        // Extension of the file
        val ext = options?.name?.split(".")?.last()

        // Size and extension of the file
        containerView.tvFileSizeExt.text = containerView.resources?.getString(
            R.string.document_size_ext, size, ext
        )

        // Show the downloaded state if the file is already stored, otherwise the download controls
        options?.path?.let { path ->
            path.replace(".", "").let { ext ->
                if (ext.isBlank()) Timber.e("Unknown file extension: $path")
                // The path with every dot removed goes to hasFile with the message id, so ".pdf"
                // becomes "pdf". A blank result only logs an error, and the check still runs.
                if (MediaFileUtils.hasFile(model.messageId, ext)) {
                    showDownloadCompleted()
                }
                else {
                    // When the file is not stored, the bar resets to 0 so that a reused row does
                    // not keep an earlier file's progress or completed marker.
                    containerView.pbDownload.visible()
                    containerView.pbDownload.progress = 0
                    containerView.ivFileDownloaded.invisible()
                    containerView.icDownload.visible()
                }
            }
        }

        // Show message time
        containerView.tvTime.text = model.time formatBy DateFormatter

        // Hide or show selection
        containerView.selection.visible(isSelected)
        containerView.tvForwarded.visible(model.isForwarded)

        // Show author name
        if (showName.not()) {
            // This runs only when showName is false, and colors the name by author id through
            // AvatarColors.
            containerView.tvName.visible()
            containerView.tvName.setTextColor(
                AvatarColors.colorForUserOrDefault(model.authorId))
            containerView.tvName.text = model.authorDisplayName
        }

        // Listen item clicks
        containerView onClick  { click(model, adapterPosition) }
        // adapterPosition is read when the click happens, not at bind time.
        containerView onLongClick { longClick(model, adapterPosition) }
    }

    /**
     * The completed state is used both on bind and when streamed progress reaches 100.
     */
    fun showDownloadCompleted() {
        containerView.pbDownload.gone()
        containerView.ivFileDownloaded.visible()
        containerView.icDownload.gone()
    }

    /**
     * The filter compares each event with the current adapterPosition, so a moved row follows its
     * new position.
     */
    override fun onFirstPage(observable: Observable<Pair<Int, LoadProgress>>) {
        observable
            .filter { it.first == adapterPosition }
            .map(ProgressItemMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorLogConsumer,
                onNext  = {
                    if (it.progress < 100) {
                        // Below 100 the bar shows the value, and 100 or more switches to the
                        // completed state.
                        containerView.pbDownload.visible()
                        containerView.ivFileDownloaded.invisible()
                        containerView.icDownload.visible()
                        containerView.pbDownload.progress = it.progress
                    }
                    else showDownloadCompleted()
                }
            ).addTo(disposables)
    }
}
