package app.sync.presentation.camera

import android.media.MediaMetadataRetriever
import android.net.Uri
import a.o.a.g
import a.o.a.h
import a.o.a.k
import a3.a.a_2
import com.evterex.presentation.common.CameraPreviewActivity

class VideoRecordedListener<T : g>(
        val startAction: RecordingStartAction) : h {

    /**
     * Casts the event to k. Any other event type throws a ClassCastException here.
     */
    override fun a(event: g) {
        val videoResult = event as k

        val mmr = MediaMetadataRetriever()
        val activity = startAction.activity
        mmr.setDataSource(activity, Uri.fromFile(videoResult.d))
        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        mmr.release()
        a_2.a("CAM").c(videoResult.d.absolutePath)
        // The retriever is already released before the trimmer opens on the same file.
        CameraPreviewActivity.openTrimmer(activity, videoResult.d)
    }
}
