/*
 * Zero-argument action that saves a chat message's local file to downloads, passing the message id
 * and the file path, tagged as a voice file, to saveFileToDownloads.
 */
package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment
import com.evterex.data.media.model.LocalFileInfo
import app.domain.entity.FileType
import com.evterex.domain.entity.MessageFileInfo
import app.chat.model.ChatMessage

internal class ChatNavigationAction(
  private val fragment: ChatFragment,
  private val chat: ChatMessage,
  private val fileInfo: LocalFileInfo
) : Function0<Unit> {

  override operator fun invoke() {

    saveFileToDownloads(
      fragment,
      chat.id,
      MessageFileInfo(type = FileType.VoiceType, path = fileInfo.path)
    )

  }

}
