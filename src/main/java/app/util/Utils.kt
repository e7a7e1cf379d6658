package app.util

import io.reactivex.plugins.RxJavaPlugins
import java.io.File

/** Helpers of the trimmer's processing chain. */
object Utils {

    /** An error no subscriber can take any more goes to RxJava's global error handler. */
    fun onError(error: Throwable) {
        RxJavaPlugins.onError(error)
    }

    /** Deletes an earlier output file made for the same message, if there is one. */
    fun removeFileById(file: File) {
        if (file.exists()) {
            file.delete()
        }
    }
}
