package app.chat.handlers

import app.chat.model.ChatUIModel
import app.chat.model.toChatUIModel as toChatUiModel
import app.domain.entity.ChatEntity
import io.reactivex.functions.Function

object UiModelMapper : Function<ChatEntity, ChatUIModel> {
    /**
     * Every entity is converted with null and 0, the same arguments NullableUiModelMapper uses.
     */
    override fun apply(t: ChatEntity): ChatUIModel =
        t.toChatUiModel(null, 0)
}
