/*
 * Turns any error into an Optional holding the chat entity passed to the constructor, and ignores
 * the error itself.
 */
package app.chat.repository

import app.ui.util.Optional
import app.data.model.ChatsDbEntity
import io.reactivex.functions.Function

class ChatErrorMapper(private val repository: ChatsDbEntity) :
    Function<Throwable, Any> {
    override fun apply(t: Throwable): Any {
        return Optional.of(repository)
    }
}
