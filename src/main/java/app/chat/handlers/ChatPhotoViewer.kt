package app.chat.handlers

import android.graphics.drawable.Drawable
import app.chat.blur.SharedPhotoFragment
import app.chat.model.ChatMessage
import app.chat.recipient.list.ForwardSharedViewModel
import app.message.options.PhotoMessageOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evterex.presentation.main.chat.ChatFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import java.io.File

// The chat screen's photo viewer: a tapped photo that is here opens in SharedPhotoFragment's
// viewer mode (zoom, forward, save).

/**
 * A tap on a photo message. A photo still on this device (the sender's own, before its upload)
 * opens at once. A photo on the server opens once its original is in Glide's disk cache, where the
 * row's download (or the sender's own row) put it; the viewer loads it from there by its url.
 * Until then its row offers the download, and the tap does not open an empty viewer.
 */
fun ChatFragment.openPhoto(message: ChatMessage, options: PhotoMessageOptions) {
    val path = options.path.original
    if (File(path).isFile) {
        showPhotoViewer(message, path)
        return
    }
    Glide.with(this)
        .downloadOnly()
        .load(path)
        .onlyRetrieveFromCache(true)
        .into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) = showPhotoViewer(message, path)

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
}

/** SharedPhotoFragment in MODE_DOWNLOADED_MESSAGE_CONTENT: the photo with its author and time; save and forward need the message and chat ids. */
private fun ChatFragment.showPhotoViewer(message: ChatMessage, path: String) {
    // Its Forward opens the recipients screen, which sends what the forward view model holds: this message, as the selection bar queues it.
    getSharedViewModel<ForwardSharedViewModel>().recipients.run { clear(); add(message) }
    viewModel.router.navigateTo(
        SharedPhotoFragment.PhotoArgs(
            mode = SharedPhotoFragment.MODE_DOWNLOADED_MESSAGE_CONTENT,
            photoPath = path,
            userName = message.authorDisplayName,
            time = message.time,
            messageId = message.messageId,
            chatId = message.chatId
        )
    )
}
