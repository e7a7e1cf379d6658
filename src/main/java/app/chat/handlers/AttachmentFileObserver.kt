package app.chat.handlers

import androidx.lifecycle.Observer
import com.evterex.presentation.main.chat.ChatFragment
import java.io.File

// Passes an observed file to the view model together with the message adapter's latest timestamp.
class AttachmentFileObserver(
    private val chatFragment: ChatFragment
) : Observer<File> {
    override fun onChanged(photo: File) {
        // Null when messageAdapter is null; the null timestamp is passed on as is.
        val latestTimestamp = chatFragment.messageAdapter?.latestTimestamp()
        chatFragment.viewModel.sendPhotoMessage(photo, latestTimestamp)
    }
}
