package app.util

import android.content.Context
import android.media.MediaScannerConnection

/**
 * Registers a file just written to shared storage with the media store, so galleries list the
 * downloaded chat image without waiting for the next full scan.
 */
fun ObservableUtils.setFreeSpaceOnFile(context: Context, filePath: String) {
    MediaScannerConnection.scanFile(context, arrayOf(filePath), null, null)
}
