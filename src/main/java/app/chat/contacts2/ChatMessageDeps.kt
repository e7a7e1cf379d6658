/*
 * Holds the server repository, auth manager, Gson, keys repository and message cipher that the
 * chat message mappers read their collaborators from.
 */
package app.chat.contacts2

import app.account.session.AuthManager
import app.chat.keys.KeysRepository
import app.crypto.MessageCipher
import app.data.local.ServerApi
import com.google.gson.Gson

class ChatMessageDeps(
    @JvmField
    val repository: ServerApi,
    @JvmField
    val authManager: AuthManager,
    @JvmField
    val gson: Gson,
    @JvmField
    val keysManager: KeysRepository,
    val cryptor: MessageCipher
)
