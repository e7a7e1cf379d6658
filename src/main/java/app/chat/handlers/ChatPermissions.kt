/*
 * Holds the chat screen's permission arrays and the ChatFragment extensions that either run an
 * action at once, when its permissions are held, or request them. Download and video requests park
 * a GrantableRequest in a top-level var so the action can be resumed after the user answers; the
 * photo request parks nothing. ChatPermissions re-exposes the arrays and the photo check.
 */
package app.chat.handlers

import android.Manifest
import app.chat.model.ChatMessage
import app.domain.entity.FileDomainEntity
import com.evterex.presentation.main.chat.ChatFragment
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

val recordPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
val readPermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)
val writePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
/**
 * The photo check needs all four of these, so a missing audio permission also blocks taking a
 * photo.
 */
val photoPermissions = arrayOf(Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO)
val downloadPermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE)
/**
 * Each is a single slot for the whole process, so a second request overwrites the first before it
 * is answered.
 */
var pendingDownloadCallback: GrantableRequest? = null
var pendingVideoCallback: GrantableRequest? = null

fun ChatFragment.downloadFileWithPermissionCheck(
    messageId: String,
    fileInfo: FileDomainEntity
) {
    // hasSelfPermissions is true only when every listed permission is granted.
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *writePermissions)) {
        downloadFile(messageId, fileInfo)
    } else {
        // The callback keeps the message id and file so the download can run after write access is
        // granted; it requests with the same code 4 here.
        pendingDownloadCallback = PermissionRequestCallback(this, messageId, fileInfo)
        requestPermissions(writePermissions, 4)
    }
}

fun ChatFragment.playVideoClickWithPermissionCheck(message: ChatMessage) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *readPermissions)) {
        playVideoClick(message)
    } else {
        pendingVideoCallback = WeakMessageTask(this, message)
        requestPermissions(readPermissions, 6)
    }
}

fun ChatFragment.takePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *photoPermissions)) {
        takePhoto()
    } else {
        // Unlike the other two checks, nothing is stored here to resume the photo once the user
        // answers.
        requestPermissions(photoPermissions, 8)
    }
}

/** The chat screen's permission sets and the photo check, as the click handlers reach them. */
object ChatPermissions {
    val RECORD_PERMISSIONS: Array<String> get() = recordPermissions
    /**
     * The name is qualified because the bare name would refer to this property itself and recurse
     * forever.
     */
    val readPermissions: Array<String> get() = app.chat.handlers.readPermissions

    fun getStoragePermissions(): Array<String> = storagePermissions
    fun getDownloadPermissions(): Array<String> = downloadPermissions

    fun takePhotoWithPermissionCheck(fragment: ChatFragment) = fragment.takePhotoWithPermissionCheck()
}
