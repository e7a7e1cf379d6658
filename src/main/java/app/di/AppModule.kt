/*
 * Declares the app's Koin dependency graph as one module made only of `single` definitions. Each
 * block builds its object the first time that type is requested, and `get()` inside it resolves
 * the constructor argument by the parameter's type from the started Koin container. Because
 * construction happens at first request, the order of these lines does not decide build order; a
 * type only needs a definition somewhere in the loaded modules. Each definition yields one
 * instance shared across the whole Koin application, so every class injecting the same store,
 * repository or manager sees the same state.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.ConnectionState
import app.data.DataManager
import app.data.EventBus
import app.data.account.login.LoginManager
import app.data.analytics.AnalyticsTracker
import app.data.call.audio.CallAudioManager
import app.data.call.session.CallSessionManager
import app.data.call.signaling.CallSignaling
import app.data.call.signaling.CallStateHolder
import app.data.media.MediaCache
import app.data.media.MediaLoader
import app.data.media.upload.UploadManager
import app.network.ApiClient
import app.network.ServerSettings
import app.network.ApiFactory
import app.data.network.HttpClientProvider
import app.voip.model.CallApi
import app.data.network.chat.ChatApi
import app.data.network.contacts.ContactsApi
import app.data.network.media.MediaApi
import app.data.network.user.ProfileApi
import app.data.network.user.UserApi
import app.data.notification.NotificationBuilder
import app.data.notification.NotificationChannels
import app.data.notification.NotificationSound
import app.data.remote.socket.SocketClient
import app.data.store.chat.ChatStore
import app.data.store.contacts.ContactsStore
import app.data.store.media.MediaStore
import app.data.store.message.MessageQueue
import app.data.store.message.MessageStore
import app.data.store.settings.SettingsStore
import app.data.store.user.UserStore
import app.account.session.AuthManager
import app.di.auth.SessionStore
import app.di.auth.TokenStore
import app.domain.repository.call.CallRepository
import app.domain.repository.chat.ChatRepository
import app.domain.repository.contacts.ContactsRepository
import app.domain.repository.local.LocalCache
import app.domain.repository.message.MessageRepository
import app.repo.search.SearchRepository
import app.domain.repository.settings.SettingsRepository
import app.user.settings.UserRepository
import app.service.ForegroundTracker
import app.service.PushHandler
import app.ui.navigation.ScreenNavigator
import com.evterex.data.db.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * If any type asked for by a `get()` here has no definition in the started modules, Koin throws
 * when that singleton is first created, not when this module is loaded.
 */
val module = module {
    // `androidContext()` requires Koin start-up to have supplied a context; without it this
    // resolution throws.
    single { getMigratedPrefs(androidContext()) }
    single { AuthManager(get()) }
    single { SessionStore(get()) }
    single { TokenStore(get()) }
    // As a single, one database object is opened for the process and shared by everything that
    // injects it.
    single { createDatabase(androidContext()) }
    single { HttpClientProvider(get()) }
    // The type `get()` resolves here is fixed by the first parameter of `createApiService`, so
    // changing that signature changes which definition must exist.
    single { createApiService(get(), androidContext()) }
    single { DataManager(get()) }
    single { UploadManager(get()) }
    // No-argument singletons like this one hold state that is common to every injecting class,
    // since all of them receive the same instance.
    single { EventBus() }
    single { ConnectionState() }
    single { UserRepository(get()) }
    single { SettingsRepository(get()) }
    single { ContactsRepository(get()) }
    single { ChatRepository(get()) }
    single { MessageRepository(get()) }
    single { UserStore(get()) }
    single { SettingsStore(get()) }
    single { ContactsStore(get()) }
    single { ChatStore(get()) }
    single { MessageStore(get()) }
    single { MediaStore(get()) }
    single { SocketClient(get()) }
    single { CallSignaling(get()) }
    single { CallSessionManager(get()) }
    single { CallAudioManager(get()) }
    single { UserApi(get()) }
    single { ChatApi(get()) }
    single { ContactsApi(get()) }
    single { MediaApi(get()) }
    single { CallApi(get()) }
    single { ProfileApi(get()) }
    // Shared the same way: every class that injects this holder reads and changes one instance.
    single { CallStateHolder() }
    single { LoginManager(get()) }
    single { PushHandler(get()) }
    single { MediaLoader(get()) }
    single { LocalCache(get()) }
    single { MessageQueue(get()) }
    single { MediaCache(get()) }
    single { AnalyticsTracker() }
    single { CallRepository(get()) }
    single { NotificationBuilder(get()) }
    single { ForegroundTracker() }
    single { NotificationChannels() }
    single { ScreenNavigator(get()) }
    single { NotificationSound() }
    single { SearchRepository() }
}

