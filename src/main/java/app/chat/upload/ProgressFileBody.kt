/*
 * Streams a file as an OkHttp request body while publishing upload progress for one message on a
 * shared subject. Each writeTo call emits started, throttled percent updates per 2 KB chunk, then
 * finished, all keyed by messageId.
 */
package app.chat.upload


import io.reactivex.subjects.Subject

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import app.util.isGif

class ProgressFileBody(val file: File, val messageId: String, val progressSubject: Subject<Pair<String, LoadProgress>>) : RequestBody() {

    /**
     * Progress updates are emitted only once writeCount exceeds this; with the default 0, the
     * first write already reports.
     */
    var writeThreshold = 0
    var writeCount = 0

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return if (file.path.isGif()) {
            MediaType.parse("image/gif")
        } else {
            if (file.path?.endsWith("aac", true) ?: false) MediaType.parse("audio/aac") else MediaType.parse("image/jpeg")

        }
    }

    override fun writeTo(sink: BufferedSink) {

        writeCount++
        val fileLength = file.length()
        val buffer = ByteArray(2048)
        file.inputStream().use { stream ->
            var uploadedPortion = 0L
            var currentProgress = 0F
            var count = stream.read(buffer)
            progressSubject.onNext(messageId to LoadProgress.started())
            // An empty file reads -1 immediately, so only started and finished are sent.
            while (count != -1) {
                uploadedPortion += count
                sink.write(buffer, 0, count)
                count = stream.read(buffer)
                // progress is only reported once the number of writes exceeds the threshold
                if (writeCount > writeThreshold) {
                    val progress = (uploadedPortion.toDouble() / fileLength * 100).toFloat()
                    // Throttles to gains above one percent: a 204800-byte file gains 1% per chunk,
                    // so updates go out at 2%, 4% and onward, and the final 100% always passes.
                    if (progress - currentProgress > 1 || progress == 100F) {
                        progressSubject.onNext(messageId to LoadProgress(progress.toInt()))
                        currentProgress = progress
                    }
                }

            }
            progressSubject.onNext(messageId to LoadProgress.finished())
        }
    }


}
