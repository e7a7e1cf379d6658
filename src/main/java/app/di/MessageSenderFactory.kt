/*
 * Assembles a MessageSender for Koin from twelve scope lookups covering the server API, local
 * storage, auth, sound, context, JSON, chat sending, current ids, profiles, message encryption and
 * keys; lookup parameters are ignored.
 */
package app.di

import android.content.Context
import app.crypto.MessageCipher
import app.chat.keys.KeysRepository
import app.messaging.sync.MessageSender
import app.prefs.CurrentIdsStore
import app.prefs.SoundPlayer
import app.account.session.AuthManager
import app.data.local.LocalStorage
import app.data.local.ServerApi
import app.chat.contacts2.ChatMessageSender
import app.chat.contacts2.ProfileRepositoryHolder
import com.google.gson.Gson
import org.koin.core.scope.Scope

class MessageSenderFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    // Every argument is resolved by type from component when this runs, so a missing definition
    // for any of them makes creating the MessageSender fail.
    return MessageSender(
        component.get<ServerApi>(),
            component.get<LocalStorage>(),
            component.get<ServerApi>(),
            component.get<AuthManager>(),
            component.get<SoundPlayer>(),
            component.get<Context>(),
            component.get<Gson>(),
            component.get<ChatMessageSender>(),
            component.get<CurrentIdsStore>(),
            component.get<ProfileRepositoryHolder>(),
            component.get<MessageCipher>(),
            component.get<KeysRepository>()
    )
  }
}
