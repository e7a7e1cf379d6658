package app.chat.contacts2

import app.chat.upload.LoadProgress
import app.data.local.LocalStorage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The chat screen's view of the store's transfer progress (message id to progress). The store
 * keeps one stream per kind of media, uploads and downloads alike: files, audio and video; images
 * and GIFs; the rest. The chat screen shows them as its file, image and other transfer rows, so
 * they arrive on the main thread (the workers report from theirs).
 */
class FileProgressStreams(private val storage: LocalStorage) {

    /** Files, voice messages and videos, up and down. */
    fun observeDownloadProgress(): Observable<Pair<String, LoadProgress>> =
        storage.fileUploadProgress.observeOn(AndroidSchedulers.mainThread())

    /** Photos and GIFs, up and down. */
    fun observeUploadProgress(): Observable<Pair<String, LoadProgress>> =
        storage.imageUploadProgress.observeOn(AndroidSchedulers.mainThread())

    /** Every other transfer. */
    fun observeSendProgress(): Observable<Pair<String, LoadProgress>> =
        storage.extraUploadProgress.observeOn(AndroidSchedulers.mainThread())
}
