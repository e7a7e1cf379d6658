package app.chat.handlers

import a.j.a.c.d.r.j
import app.chat.model.ChatUIModel
import app.chat.model.toChatUiModel
import app.domain.entity.ChatEntity
import io.reactivex.functions.Function

object UiModelMapper : Function<ChatEntity, ChatUIModel> {
    /**
     * Every entity is converted with j.c() and 0, the same arguments UiModelMapper2 uses.
     */
    override fun apply(t: ChatEntity): ChatUIModel =
        t.toChatUiModel(j.c(), 0)
}
