/*
 * Rewrites a voice message's stored options so they point at the uploaded file's path. The current
 * options JSON is parsed into VoiceMessageOptions. Its id, duration and description are kept and
 * only the path is replaced, then the result is sent as a metadata update for the queue entry's
 * message.
 */
package app.chat.sync

import app.domain.entity.AttachedFile
import app.message.options.VoiceMessageOptions
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import io.reactivex.functions.Function
import io.reactivex.Completable
import app.util.toJson

internal class VoiceMessageJsonMapper(
    private val uploadStep: VoiceUploadStep,
    private val attachedFile: AttachedFile
) : Function<JsonObject, Completable> {
    override fun apply(jsonObject: JsonObject): Completable {
        val currentOptions = try {
            uploadStep.worker.gson
                .fromJson(jsonObject, VoiceMessageOptions::class.java)
        } catch (e: JsonParseException) {
            // A parse failure is not fatal: the update falls back to options holding only the new
            // path. Exceptions other than JsonParseException still propagate.
            null
        }

        val patchRequestPayload = if (currentOptions != null) {
            VoiceMessageOptions(
                id = currentOptions.id,
                path = attachedFile.path,
                durationMillisec = currentOptions.durationMillisec,
                description = currentOptions.description
            )
        } else {
            VoiceMessageOptions(
                path = attachedFile.path
            )
        }.toJson(uploadStep.worker.gson)

        return uploadStep.worker.messageRepository
            .updateMetadata(uploadStep.pendingMessage.messageId, patchRequestPayload)
    }
}
