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
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class ViewModelProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    // ServerApi is resolved twice with the same key, for the first and third arguments, so both
    // positions receive what the component returns for that key. Arguments are positional, so any
    // reordering must follow the MessageSender constructor. A mismatched type fails its cast with
    // ClassCastException.
    return MessageSender(
        component.f.a.a(g("", ServerApi::class, null, b.b)) as ServerApi,
            component.f.a.a(g("", LocalStorage::class, null, b.b)) as LocalStorage,
            component.f.a.a(g("", ServerApi::class, null, b.b)) as ServerApi,
            component.f.a.a(g("", AuthManager::class, null, b.b)) as AuthManager,
            component.f.a.a(g("", SoundPlayer::class, null, b.b)) as SoundPlayer,
            component.f.a.a(g("", Context::class, null, b.b)) as Context,
            component.f.a.a(g("", Gson::class, null, b.b)) as Gson,
            component.f.a.a(g("", ChatMessageSender::class, null, b.b)) as ChatMessageSender,
            component.f.a.a(g("", CurrentIdsStore::class, null, b.b)) as CurrentIdsStore,
            component.f.a.a(g("", ProfileRepositoryHolder::class, null, b.b)) as ProfileRepositoryHolder,
            component.f.a.a(g("", MessageCipher::class, null, b.b)) as MessageCipher,
            component.f.a.a(g("", KeysRepository::class, null, b.b)) as KeysRepository
    )
  }
}
