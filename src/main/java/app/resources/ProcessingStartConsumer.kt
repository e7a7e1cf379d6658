package app.resources

import com.jallaza.videotrim.VideoTrimmer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Runs on subscribe and posts onTrimStarted rather than calling the listener inline.
 */
internal class ProcessingStartConsumer(val trimmer: VideoTrimmer) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        trimmer.post(ProgressResetRunnable(this))
    }
}
