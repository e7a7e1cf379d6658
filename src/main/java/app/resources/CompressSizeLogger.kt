/*
 * Logs where the compressed output landed and roughly how big it is.
 */
package app.resources

import android.util.Log
import io.reactivex.functions.Consumer
import java.io.File

internal object CompressSizeLogger : Consumer<File> {
    override fun accept(out: File) {
        val len = out.length()
        // Integer division truncates, so 5,500,000 bytes log as 5 Mb and any file under 1 MiB logs
        // as 0.
        Log.i("COMPRESS", "compress output file: ${out.absolutePath} - size: ${len / 1024 / 1024} Mb")
    }
}
