package app.chat.repository

import app.chat.data.repository.ChatDao
import com.evterex.domain.repository.chats.FilesRepository
import app.data.model.ChatFilesQueueDbEntity
import app.domain.entity.FileType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Every call delegates directly to the chat DAO, with no caching or transformation here.
 */
class FileRepositoryImpl(
    private val chatsLocalDataSource: ChatDao
) : FilesRepository {
    override fun getDownloadQueue(fileType: FileType): Single<List<ChatFilesQueueDbEntity>> =
        chatsLocalDataSource.getFiles(fileType)

    override fun getUploadQueue(fileType: FileType): Single<List<ChatFilesQueueDbEntity>> =
        chatsLocalDataSource.getQueuedFiles(fileType)

    override fun removeFileFromQueue(fileId: String): Completable =
        chatsLocalDataSource.deleteFile(fileId)

    override fun getFileByMessageId(messageId: String): Maybe<ChatFilesQueueDbEntity> {
        return chatsLocalDataSource.findFileByMessage(messageId)
    }

    override fun removeFile(fileId: String): Completable =
        chatsLocalDataSource.deleteFile(fileId)
}
