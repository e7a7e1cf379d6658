/*
 * Maps a nullable chat entity to its UI model with the arguments null and 0, and a null entity
 * gives null.
 */
package app.chat.handlers

import app.chat.model.ChatUIModel
import app.chat.model.toChatUIModel as toChatUiModel
import app.domain.entity.ChatEntity
import androidx.arch.core.util.Function

object NullableUiModelMapper : Function<ChatEntity?, ChatUIModel?> {
    override fun apply(t: ChatEntity?): ChatUIModel? =

        t?.toChatUiModel(null, 0)

}
