package app.sync.presentation.camera

import android.net.Uri
import s2.b.c0.g
import java.io.File

/**
 * Turns the saved file into a file-scheme URI for its path.
 */
object FileToUriMapper : g<File, Uri> {
    override fun apply(t: File): Uri = Uri.fromFile(t)
}
