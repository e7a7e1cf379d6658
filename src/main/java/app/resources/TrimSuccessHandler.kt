/*
 * Logs success, then gives the trim listener the final video as a Uri, its path, the thumbnail
 * path, its size in bytes and the trimmer's duration.
 */
package app.resources

import android.net.Uri
import android.util.Log
import com.jallaza.videotrim.VideoTrimmer

internal class TrimSuccessHandler(private val trimmer: VideoTrimmer) : Function1<VideoTrimmer.VideoThumbInfo, Unit> {
    override fun invoke(it: VideoTrimmer.VideoThumbInfo) {
        Log.i("VIDEO-PROCESS", "Video processed successfully")
        val trimListener = trimmer.trimListener
        // Parsing a plain file path gives a Uri with no scheme.
        val video = Uri.parse(it.video.toString())
        trimListener.onTrim(video, it.video.absolutePath, it.thumb, it.video.length(),
                trimmer.videoDuration.toLong())
    }
}
