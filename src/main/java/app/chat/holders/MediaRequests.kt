package app.chat.holders

import app.account.session.AuthManager
import app.ui.util.FileSizeFormatter
import com.bumptech.glide.load.model.LazyHeaders

/**
 * Headers for a media request to the app's server: the session's access token under [headerName]
 * (empty when signed out).
 */
fun buildHeaders(authManager: AuthManager, builder: LazyHeaders.Builder, headerName: String): LazyHeaders =
        builder.addHeader(headerName, authManager.getAccessToken().orEmpty()).build()

/** A file size in bytes as the media rows show it, e.g. "1.2 MB". */
fun Long.formatFileSize(): String = FileSizeFormatter.formatFileSize(this)
