package app.sync.presentation.camera

import a.o.a.f
import a.o.a.g
import a.o.a.i
import a.o.a.j
import a.o.a.k
import a3.a.a_2
import com.evterex.presentation.common.CameraPreviewActivity
import s2.b.u
import java.io.File
import java.io.FileOutputStream

class CameraEventListener(
        val activity: CameraPreviewActivity) : i {

    /**
     * Left empty, so events of this type have no effect here.
     */
    override fun a(event: k) {

    }

    override fun a(event: g) {
        a_2.a("CAM").a("Event: ${event.a}: ${event.a()}")
    }

    /**
     * Logs the error and its optional cause before closing the preview screen.
     */
    override fun a(event: f) {
        a_2.a("CAM").b("Event: ${event.a}: ${event.a()}")
        event.d?.let {
            a_2.a("CAM").b(it)
        }
        CameraPreviewActivity.finishActivity(activity)
    }

    override fun a(event: j) {
        // The bytes always go to one fixed cache file, so each capture replaces the previous
        // photo.
        event.d.run {
            val photoSingle = u.a(this)
                    .f(s2.b.c0.g<ByteArray, File> {
                        val directory = activity.cacheDir
                        val fileName = "PhotoImage.png"
                        val photoFile = File(directory, fileName)
                        if (photoFile.exists()) {
                            photoFile.delete()
                        }
                        val fileOutputStream = FileOutputStream(photoFile.path)
                        fileOutputStream.write(it)
                        fileOutputStream.close()
                        photoFile
                    })
            val uriSingle = a.j.a.c.d.r.j.a(photoSingle).f(FileToUriMapper)
            // On failure the error is logged and the screen closes. On success the file URI goes
            // back through GoBackWithPhotoFunction. The subscription is tied to the activity's
            // disposables.
            a.j.a.c.d.r.j.a(
                    s2.b.g0.a_2.a(uriSingle, {
                        a_2.a("CAM").a(it, "Can't write image to file")
                        CameraPreviewActivity.finishActivity(activity)
                    }, GoBackWithPhotoFunction(activity)),
                    activity.disposables)
        }
    }
}
