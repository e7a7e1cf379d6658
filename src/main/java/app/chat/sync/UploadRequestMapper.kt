package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.domain.entity.AttachedImage
import app.message.options.PhotoMessageOptions
import app.upload.response.ImagePath
import app.util.ObservableUtils
import com.evterex.data.worker.UploadImagesWorker
import io.reactivex.Single
import io.reactivex.functions.Function

class UploadRequestMapper(
	private val worker: UploadImagesWorker,
	private val queueEntity: ChatFilesQueueDbEntity
) : Function<AttachedImage, Single<*>> {
	/**
	 * The attachment's thumb becomes the thumbnail and original becomes middle. The target message
	 * is the queue entry's messageId.
	 */
	override fun apply(attachedImage: AttachedImage): Single<*> {
		return worker.messageRepository.patchUser(
			queueEntity.messageId,
			ObservableUtils.toRequestParams(PhotoMessageOptions(imagePath = ImagePath(thumbnail = attachedImage.thumb, middle = attachedImage.original)), worker.gson)
		)
	}
}
