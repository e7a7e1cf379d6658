/*
 * Handles CameraKit callbacks for the camera preview activity. Events and errors are logged under
 * the "CAM" tag, and any error closes the activity. A captured JPEG is written to a cache file,
 * turned into a file Uri and passed back as the photo result. Video results do not arrive here;
 * they go to the callback given to captureVideo.
 */
package app.sync.presentation.camera

import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import com.evterex.presentation.common.CameraPreviewActivity
import com.wonderkiln.camerakit.CameraKitError
import com.wonderkiln.camerakit.CameraKitEvent
import com.wonderkiln.camerakit.CameraKitEventListener
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraKitVideo
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import io.reactivex.rxkotlin.addTo
import app.util.rx.applySchedulers

class CameraEventListener(
        val activity: CameraPreviewActivity) : CameraKitEventListener {

    override fun onVideo(event: CameraKitVideo) {

    }

    override fun onEvent(event: CameraKitEvent) {
        Timber.tag("CAM").d("Event: ${event.type}: ${event.message}")
    }

    override fun onError(event: CameraKitError) {
        Timber.tag("CAM").e("Event: ${event.type}: ${event.message}")
        event.exception?.let {
            Timber.tag("CAM").e(it)
        }
        // Any camera error ends the preview, so no photo is returned.
        CameraPreviewActivity.finishActivity(activity)
    }

    override fun onImage(event: CameraKitImage) {
        event.jpeg.run {
            val photoSingle = Single.just(this)
                    .map(io.reactivex.functions.Function<ByteArray, File> {
                        // Every capture uses this one fixed file in the cache directory, and any
                        // earlier copy is deleted first, so each new photo replaces the last.
                        val directory = activity.cacheDir
                        val fileName = "PhotoImage.png"
                        val photoFile = File(directory, fileName)
                        if (photoFile.exists()) {
                            photoFile.delete()
                        }
                        val fileOutputStream = FileOutputStream(photoFile.path)
                        fileOutputStream.use { stream -> stream.write(it) }
                        photoFile
                    })
            val uriSingle = photoSingle.applySchedulers().map(FileToUriMapper)
            // The subscription is added to the activity's disposables. A failed write or mapping
            // is logged and closes the preview; a success returns the Uri through
            // GoBackWithPhotoFunction.
            uriSingle.subscribeBy(onError = {
                        Timber.tag("CAM").d(it, "Can't write image to file")
                        CameraPreviewActivity.finishActivity(activity)
                    }, onSuccess = GoBackWithPhotoFunction(activity)).addTo(activity.disposables)
        }
    }
}
