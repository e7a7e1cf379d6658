/*
 * Adapts a Transcoder to the callback-based VideoCompressor contract: compress wraps the caller's
 * four callbacks in a local event handler, hands it to a new Transcoder and starts it with
 * execute, after which each transcoder event is routed by its code to start, progress, success or
 * fail.
 */
package app.trim.compress

import app.sync.transcoder.Event
import app.sync.transcoder.EventHandler
import app.sync.transcoder.Transcoder
import android.util.Log
import java.io.File

class CompressorImpl : VideoCompressor {

    override fun compress(
        srcPath: String,
        dstPath: String,
        start: () -> Unit,
        progress: (Float) -> Unit,
        fail: (Throwable) -> Unit,
        success: (File) -> Unit
    ) {
        class CompressEventHandler : EventHandler {
            override fun onEvent(event: Event) {
                // Event codes other than these four are ignored.
                when (event.code) {
                    3000 -> {
                        Log.i("MediaCodec", "Compress start")
                        start.invoke()
                    }
                    3001 -> {
                        Log.i("MediaCodec", "Compress ${event.progress}")
                        progress.invoke(event.progress)
                    }
                    3002 -> {
                        Log.i("MediaCodec", "Compress succeed")
                        success.invoke(File(dstPath))
                    }
                    3003 -> {
                        Log.i("MediaCodec", "Compress fail")
                        // A failure event without an error still reaches fail, with a generic
                        // exception in its place.
                        fail.invoke(event.error ?: Exception("unspecified"))
                    }
                }
            }
        }

        val eventHandler = CompressEventHandler()
        val transcoder = Transcoder(
            eventHandler,
            3
        )
        transcoder.execute(srcPath, dstPath)
    }

}
