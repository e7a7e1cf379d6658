package app.chat.handlers

import a.j.a.c.d.r.j
import app.chat.model.ChatUIModel
import app.chat.model.toChatUiModel
import app.domain.entity.ChatEntity
import androidx.arch.core.util.Function

object UiModelMapper2 : Function<ChatEntity?, ChatUIModel?> {
    /**
     * A null entity maps to null instead of failing.
     */
    override fun apply(t: ChatEntity?): ChatUIModel? =

        t?.toChatUiModel(j.c(), 0)

}
