/*
 * Uploads queued voice recordings in a background job. It reads the stored voice queue into
 * memory, then drains it one entry at a time: it uploads the audio file, runs the voice steps on
 * the result and on the stored message, and deletes the queue row last. Both Rx chains are
 * subscribed on the trampoline scheduler inside createWork's map, so entries are handled one after
 * another. After a failed upload the queue is no longer reloaded, so the run ends once the current
 * in-memory list is used up.
 */
package com.evterex.data.worker

import android.content.Context

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import app.data.model.ChatFilesQueueDbEntity
import app.crypto.MessageCipher as Cryptor
import app.chat.keys.KeysRepository as SecureKeysManager
import app.account.session.AuthManager
import app.domain.entity.FileType as DbFileType
import app.data.local.LocalStorage as ChatsRepository
import com.evterex.domain.repository.chats.FilesRepository
import app.data.local.ServerApi as MessageRepository

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import timber.log.Timber

import java.io.File
import app.chat.sync.VoiceMessageSendStep
import app.chat.sync.VoiceMessageUpdater
import app.chat.sync.VoiceUploadStep

class UploadVoiceWorker(
  appContext: Context,
  workerParameters: WorkerParameters
) : RxWorker(appContext, workerParameters), KoinComponent {

  private val chatsRepository: ChatsRepository by lazy { get<ChatsRepository>() }
  /**
   * Unlike the other repositories this is not private, and the worker itself is passed as this to
   * the voice steps.
   */
  val messageRepository: MessageRepository by lazy { get<MessageRepository>() }
  private val filesRepository: FilesRepository by lazy { get<FilesRepository>() }
  val keysManager: SecureKeysManager by lazy { get<SecureKeysManager>() }
  val authManager: AuthManager by lazy { get<AuthManager>() }
  val gson: Gson by lazy { get<Gson>() }
  val cryptor: Cryptor by lazy { get<Cryptor>() }

  /**
   * Working copy of the queue. Entries are taken from the front and removed before their upload
   * starts, and only loadUploadQueue refills it.
   */
  private val uploadQueue: MutableList<ChatFilesQueueDbEntity> = mutableListOf()

  /** The in-memory queue, under the name the voice steps in app.chat.sync use. */
  internal val pendingFiles: MutableList<ChatFilesQueueDbEntity> get() = uploadQueue

  private val disposables = CompositeDisposable()

  /**
   * Any failed upload sets this and the worker never resets it, so one failure stops all later
   * reloads in this run.
   */
  private var uploadFailed = false

  /**
   * The whole drain runs inside one map step, and the Single emits success when the loop ends.
   * Errors a chain reports go to its own onError and do not fail the work.
   */
  override fun createWork(): Single<Result> {
    return Single.just(true)
      .map {
        loadUploadQueue()
        // The loop ends when a fresh load yields nothing, or after an upload fails. A failed load
        // leaves the list empty, which also stops it.
        while (uploadQueue.isNotEmpty()) {
          uploadVoiceMessage(uploadQueue.first())
          // A reload after a failure would fetch the failed row again, since it is still stored,
          // and retry it without end. So only a clean drain loads more.
          if (uploadQueue.isEmpty() && !uploadFailed) loadUploadQueue()
        }
        Timber.tag("UploadVoiceWorkerTag").d("On createWork(): Result.success()")
        Result.success()
      }
      .doOnError {
        Timber.tag("UploadVoiceWorkerTag").d("On createWork(): Result.failure()")
        Result.failure()
      }
  }

  private fun uploadVoiceMessage(voice: ChatFilesQueueDbEntity) {
    Timber.tag("UploadVoiceWorkerTag").d("On uploadVoiceMessage(): start uploading: $voice")
    // The entry is removed before its upload so the loop moves past it even if the upload fails.
    uploadQueue.remove(voice)
    val file = File(voice.filePath)
    // Each queued voice is uploaded under its own message id.
    val messageId = voice.messageId
    // The steps run in strict order: upload the audio, apply the attached file, find and update
    // the message, send it, then delete the queue row. An error at any step skips the rest.
    val upload = chatsRepository
      .uploadAudio(
        chatId = voice.chatId,
        messageId = messageId,
        file = file
      )
    // The stored queue row is deleted only after the message is sent, so a failed entry stays
    // queued for a later run.
    disposables +=
      upload
        .flatMapCompletable { attachedFile ->
          VoiceUploadStep(this, voice).apply(attachedFile)
        }
        .andThen(messageRepository.findMessage(voice.messageId).flatMap(VoiceMessageUpdater(this, voice)).flatMapCompletable(VoiceMessageSendStep(this, voice)))
        .andThen(filesRepository.removeFile(voice.id))
        .doOnComplete {
          Timber
            .tag("UploadVoiceWorkerTag")
            .d("On uploadVoiceMessage(): uploaded: [$voice]")
        }
        .doOnError {
          Timber
            .tag("UploadVoiceWorkerTag")
            .d("On uploadVoiceMessage(): failed: [$voice] $it")
        }
        .subscribeOn(Schedulers.trampoline())
        .subscribeBy(
          onError = {
            uploadFailed = true
            Timber
              .tag("UploadVoiceWorkerTag")
              .d("On doOnUploadVoiceMessage.onError(): $it")
          },
          onComplete = {
            Timber
              .tag("UploadVoiceWorkerTag")
              .d("On doOnUploadVoiceMessage.onSuccess(): doOnSuccess: [$voice]")
          }
        )
  }

  private fun loadUploadQueue() {
    // Runs on the trampoline scheduler so the queue is filled before the caller continues.
    disposables += filesRepository
      .getUploadQueue(DbFileType.VoiceType)
      .subscribeOn(Schedulers.trampoline())
      .subscribeBy(
        onError = {
          Timber.tag("UploadVoiceWorkerTag").d("On loadUploadQueue(): $it")
        },
        onSuccess = {
          Timber.tag("UploadVoiceWorkerTag").d("On loadUploadQueue() onSuccess: $it")
          uploadQueue.clear()
          uploadQueue.addAll(it)
        }
      )
  }

  /**
   * Clearing the disposables stops any chain still running when the system stops the work.
   */
  override fun onStopped() {
    super.onStopped()
    disposables.clear()
  }
}
