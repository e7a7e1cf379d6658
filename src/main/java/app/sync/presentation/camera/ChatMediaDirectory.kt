/*
 * Builds the path of a folder for one chat under the external storage root.
 */
package app.sync.presentation.camera

import android.content.Context
import android.os.Environment
import java.io.File

class ChatMediaDirectory(context: Context) {

    /**
     * Only builds the string and creates no folder; for chatId "42" the result ends in
     * "/ExampleChat/42/", with a trailing separator.
     */
    fun chatDirectory(chatId: String): String {
        val rootDirectory = Environment.getExternalStorageDirectory()
        return rootDirectory.absolutePath + File.separator + "ExampleChat" + File.separator +
                chatId + File.separator
    }
}
