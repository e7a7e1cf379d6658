package app.util

/** Where the app keeps the media files it makes. */
object StorageUtils {

    /**
     * The media directory, with a trailing separator: the chat's video holders look for a local
     * thumb_<messageId>.jpg there.
     */
    fun getCacheFolder(): String = mediaDirectory()
}
