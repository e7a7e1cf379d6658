/*
 * Handles the end of a video recording. It opens the recorded file with MediaMetadataRetriever,
 * reads metadata and releases the retriever. It then logs the file path and opens the trimmer
 * screen for that file.
 */
package app.sync.presentation.camera

import android.media.MediaMetadataRetriever
import android.net.Uri
import timber.log.Timber
import com.evterex.presentation.common.CameraPreviewActivity
import com.wonderkiln.camerakit.CameraKitEventCallback
import com.wonderkiln.camerakit.CameraKitVideo

class VideoRecordedListener(
        val startAction: RecordingStartAction) : CameraKitEventCallback<CameraKitVideo> {

    /**
     * Receives the recorded video.
     */
    override fun callback(event: CameraKitVideo) {
        val videoResult = event

        val mmr = MediaMetadataRetriever()
        val activity = startAction.activity
        mmr.setDataSource(activity, Uri.fromFile(videoResult.videoFile))
        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // Releases the retriever at once so its native resources are not held.
        mmr.release()
        Timber.tag("CAM").i(videoResult.videoFile.absolutePath)
        CameraPreviewActivity.openTrimmer(activity, videoResult.videoFile)
    }
}
