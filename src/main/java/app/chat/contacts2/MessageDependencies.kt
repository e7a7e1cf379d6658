/*
 * Groups the server API and the Gson instance that MessageDeleteUseCase uses.
 */
package app.chat.contacts2

import app.data.local.ServerApi
import com.google.gson.Gson

class MessageDependencies(
    val messageRepository: ServerApi,
    val gson: Gson
)
