package com.evterex.domain.repository.chats

import app.data.model.ChatFilesQueueDbEntity
import app.domain.entity.FileType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The files queue the upload and download workers drain: one row per attachment waiting to go up
 * or come down, oldest first.
 */
interface FilesRepository {
    fun getDownloadQueue(fileType: FileType): Single<List<ChatFilesQueueDbEntity>>
    fun getUploadQueue(fileType: FileType): Single<List<ChatFilesQueueDbEntity>>
    fun removeFileFromQueue(fileId: String): Completable
    fun getFileByMessageId(messageId: String): Maybe<ChatFilesQueueDbEntity>
    fun removeFile(fileId: String): Completable
}
