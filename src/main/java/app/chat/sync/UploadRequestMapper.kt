/*
 * Maps an AttachedImage to a Completable that writes its thumb and original paths into the queued
 * message's metadata. The paths are wrapped in PhotoMessageOptions and turned into JSON with the
 * worker's Gson, then updateMetadata stores them under queueEntity.messageId.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.domain.entity.AttachedImage
import app.message.options.PhotoMessageOptions
import app.upload.response.ImagePath
import app.util.ObservableUtils
import com.evterex.data.worker.UploadImagesWorker
import io.reactivex.Single
import io.reactivex.Completable
import app.util.toJson
import io.reactivex.functions.Function

class UploadRequestMapper(
	private val worker: UploadImagesWorker,
	private val queueEntity: ChatFilesQueueDbEntity
) : Function<AttachedImage, Completable> {
	override fun apply(attachedImage: AttachedImage): Completable {
		return worker.messageRepository.updateMetadata(
			queueEntity.messageId,
			PhotoMessageOptions(path = ImagePath(thumb = attachedImage.thumb, original = attachedImage.original)).toJson(worker.gson)
		)
	}
}
