package app.resources

import android.util.Log
import io.reactivex.functions.Consumer
import java.io.File

internal object TrimSuccessLogger : Consumer<File> {
    override fun accept(out: File) {
        // Logs the trimmed file's path under the TRIMM tag.
        Log.i("TRIMM", "trimmed output file:  ${out.absolutePath}")
    }
}
