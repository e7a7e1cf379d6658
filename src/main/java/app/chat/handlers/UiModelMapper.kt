package app.chat.handlers

import app.chat.model.ChatUIModel
import app.chat.model.toChatUIModel as toChatUiModel
import app.domain.entity.ChatEntity
import io.reactivex.functions.Function

object UiModelMapper : Function<ChatEntity, ChatUIModel> {
    /**
     * Every entity is converted with j.c() and 0, the same arguments UiModelMapper2 uses.
     */
    override fun apply(t: ChatEntity): ChatUIModel =
        t.toChatUiModel(null, 0)
}
