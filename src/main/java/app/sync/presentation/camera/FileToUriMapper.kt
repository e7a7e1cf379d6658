/*
 * Rx mapping step that turns a written file into a file-scheme Uri.
 */
package app.sync.presentation.camera

import android.net.Uri
import io.reactivex.functions.Function
import java.io.File

object FileToUriMapper : Function<File, Uri> {
    override fun apply(t: File): Uri = Uri.fromFile(t)
}
