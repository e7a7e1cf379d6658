@file:JvmName("MediaDirectories")

package app.util

import android.content.Context
import android.os.Environment
import java.io.File

/** Where received media (videos, thumbnails) are kept: <external storage>/ExampleChat/, with a trailing separator. */
fun mediaDirectory(): String =
    Environment.getExternalStorageDirectory().absolutePath + File.separator + "ExampleChat" + File.separator

/** Where downloaded file attachments are kept, with a trailing separator. */
fun downloadDirectoryPath(): String = mediaDirectory() + "Files" + File.separator

/** Where voice messages are kept: the app's external cache (internal cache when there is none), with a trailing separator. */
fun voiceDirectoryPath(context: Context): String =
    (context.externalCacheDir ?: context.cacheDir).absolutePath + File.separator
