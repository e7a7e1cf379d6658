/*
 * Closed set of four file kinds, each a singleton holding its lowercase type name, such as
 * "image".
 */
package app.domain.entity

sealed class FileType(val typeName: String) {
    object ImageType : FileType("image")
    object VoiceType : FileType("voice")
    object VideoType : FileType("video")
    object DocumentType : FileType("document")
}
