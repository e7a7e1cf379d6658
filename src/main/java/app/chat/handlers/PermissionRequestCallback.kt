package app.chat.handlers

import app.domain.entity.FileDomainEntity
import com.evterex.presentation.main.chat.ChatFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

/** Permission callback that weakly references the fragment and defers downloads until storage is granted. */
class PermissionRequestCallback(
    fragment: ChatFragment,
    private val messageId: String,
    private val fileInfo: FileDomainEntity
) : GrantableRequest {
    /**
     * The weak reference keeps this pending callback from holding the fragment. Once the fragment
     * is collected, every call does nothing.
     */
    private val weakTarget = WeakReference(fragment)

    /**
     * Uses the same request code 4 as downloadFileWithPermissionCheck.
     */
    override fun proceed() = weakTarget.get()?.requestPermissions(writePermissions, 4) ?: Unit

    override fun grant() = weakTarget.get()?.downloadFile(messageId, fileInfo) ?: Unit

    override fun cancel() = Unit
}
