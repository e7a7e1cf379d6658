/*
 * Rebuilds a video message's options JSON with the uploaded thumbnail and video paths, then stores
 * it through updateMetadata. When the current JSON parses, its id, description, duration and size
 * are carried over; otherwise only the path is set.
 */
package app.chat.sync

import app.domain.entity.AttachedVideo
import app.message.options.VideoMessageOptions
import app.message.options.VideoPath
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import app.util.toJson

class VideoUploadRequestMapper(
    val uploader: VideoAttachmentUploader, val attachedFile: AttachedVideo
) : Function<JsonObject, CompletableSource> {

    override fun apply(json: JsonObject): CompletableSource {
        // A JsonParseException yields null, which leads to the path-only options below. Other
        // exceptions propagate.
        val curOptions = try {
            uploader.worker.gson.fromJson(json, VideoMessageOptions::class.java)
        } catch (error: JsonParseException) {
            null
        }

        val resOptions = curOptions?.run {
            VideoMessageOptions(
                path = VideoPath(thumbnailUrl = attachedFile.thumb,
                    videoUrl = attachedFile.video),
                id = curOptions.id,
                description = curOptions.description,
                durationMillisec = curOptions.durationMillisec,
                size = curOptions.size
            )
        } ?: VideoMessageOptions(
            path = VideoPath(
                thumbnailUrl = attachedFile.thumb,
                videoUrl = attachedFile.video
            )
        )

        // The rebuilt options are serialized with the worker's Gson, and the Completable from
        // updateMetadata for the uploader's attachment message id is returned.
        return resOptions.toJson(uploader.worker.gson)
            .let {
                uploader.worker.messageRepository.updateMetadata(uploader.attachment.messageId, it)
            }
    }
}
