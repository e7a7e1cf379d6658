package app.chat.repository

import a.j.a.c.d.r.j
import app.data.model.ChatsDbEntity
import io.reactivex.functions.Function

class ChatErrorMapper(private val repository: ChatsDbEntity) :
    Function<Throwable, Any> {
    /**
     * The throwable is ignored; every error maps to a value derived only from the captured chat.
     */
    override fun apply(t: Throwable): Any {
        return j.c(repository)
    }
}
