/*
 * Declares the data layer for Koin: the Room database with one singleton per DAO, preference
 * stores, repositories, API clients and the upload-tracking set. Every entry is a single, so Koin
 * runs its lambda once, on first request, and reuses the result from then on. Most entries call an
 * app.di factory with the scope (this) and the call's parameters (it). The type argument or the
 * trailing cast fixes the type consumers must ask for, and a factory that returns anything else
 * fails with ClassCastException only at that first request.
 */
package com.evterex.di

import app.chat.api.ChatApi
import app.chat.keys.KeysRepository
import app.chat.router.LastSyncStore
import app.chat.router.WebSocketService
import app.contacts.ContactsReader
import app.contacts.repository.ContactRepository
import app.data.local.LocalStorage
import app.data.local.ServerApi
import app.di.ChatRepositoryDefinition
import app.di.ContactsReaderFactory
import app.di.ContactRepositoryImplFactory
import app.di.KeyRepositoryImplFactory
import app.di.ChatRepositoryImpl2Factory
import app.di.KeysRepositoryFactory
import app.di.ChatApiImplFactory
import app.repo.search.SearchRepository
import app.user.api2.UserApiImpl
import app.account.session.ContactsSyncState
import app.chat.contacts2.ChatPreferences
import app.chat.data.repository.UserStatusStore
import app.chat.event.realm.RealmEventStore
import app.chat.events.ChatEventRepository
import app.chat.upload.ChatMediaApi
import app.contacts.api.ContactsApi
import app.core.di.ContactsApiFactory
import app.country.repository.CountryRepository
import app.di.ChatMediaApiFactory
import app.di.ChatEventRepositoryImplDefinition
import app.di.GsonFactory
import app.di.GsonHolder
import app.di.GsonProviderFactory
import app.di.UnreadRepositoryFactory
import app.di.UserRepositoryImplFactory
import app.di.CountryRepositoryImplFactory
import app.di.ImageUrlStoreFactory
import app.di.PreferencesStoreFactory3
import app.di.PreferencesHolderFactory
import app.di.UserApiFactory
import app.di.CurrentIdsStoreFactory
import app.di.ContactsSyncStateFactory
import app.di.createDatabase
import app.di.getMigratedPrefs
import app.json.GsonProvider
import app.prefs.CurrentIdsStore
import app.prefs.ImageUrlStore
import app.repo.draft.DraftRepository
import app.repo.note.NoteRepository
import app.sync.work.PreferenceStore
import app.ui.util.PreferencesHolder
import app.user.api.UserApi
import app.user.settings.UserRepository
import com.evterex.data.db.AppDatabase
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object DataModules {

    val module = module {
        // Local store: the Room database as app.di builds it, one instance of each DAO, the "prefs"
        // preferences and the stored sync pages.
        single { createDatabase(androidContext()) }
        // androidContext() throws on first use unless Koin was started with the Android context.
        single { getMigratedPrefs(androidContext()) }
        // Each DAO single resolves the database single above, so all DAOs share one database
        // object; get<AppDatabase>() finds it only if createDatabase is declared to return
        // AppDatabase.
        single { get<AppDatabase>().userDao() }
        single { get<AppDatabase>().blockedUsersDao() }
        single { get<AppDatabase>().contactsDao() }
        single { get<AppDatabase>().countryDao() }
        single { get<AppDatabase>().chatDao() }
        single { get<AppDatabase>().chatsDao() }
        single { get<AppDatabase>().messageDao() }
        single { get<AppDatabase>().participantDao() }
        single { get<AppDatabase>().fileQueueDao() }
        single { get<AppDatabase>().chatEventsDao() }
        single { get<AppDatabase>().chatUnreadDao() }
        single { get<AppDatabase>().userStatusDao() }
        single { get<AppDatabase>().keysDao() }
        // Filed only as DraftRepository, so get<RealmEventStore>() finds no definition.
        single<DraftRepository> { RealmEventStore() }
        single<UserRepository> { UserRepositoryImplFactory(this)(it) as UserRepository }
        single<CountryRepository> { CountryRepositoryImplFactory(this)(it) }
        // The country picker's use cases know the same repository as a ShelfRepository.
        single<app.repo.shelf.ShelfRepository> { get<CountryRepository>() as app.country.repository.CountryRepositoryImpl }
        single<app.auth.push.AuthRepository> { app.auth.push.AuthRepositoryImpl(get(), get()) }
        // Sign-in and update calls, and the app-update state App and the auth screen watch.
        single { get<app.network.ApiFactory>().create(app.api.user.UserApi::class.java) }
        single { get<app.network.ApiFactory>().create(app.api.user.UpdateApi::class.java) }
        single { app.di.UpdateStateHolderFactory(this)(it) as app.domain.state.UpdateStateHolder }
        single<ChatEventRepository> { ChatEventRepositoryImplDefinition(this)(it) as ChatEventRepository }
        // A separate definition from the ChatEventRepository above, with its own factory, so
        // whether the two share an object depends on those factories.
        single<NoteRepository> { app.di.ChatEventRepositoryImplFactory(this)(it) as NoteRepository }
        // This app.data.local.PreferenceStore and the app.sync.work one below are different types;
        // the qualified names keep both definitions apart.
        single<app.data.local.PreferenceStore> { UnreadRepositoryFactory(this)(it) as app.data.local.PreferenceStore }
        single { ChatPreferences(get()) }
        single { UserStatusStore(get()) }
        single { ChatMediaApiFactory(this)(it) as ChatMediaApi }
        // Given the parameters only, not the scope, and not cast, so it is filed under the result
        // type of GsonFactory(it) itself.
        single { GsonFactory(it) }
        single { GsonProviderFactory(this)(it) as GsonProvider }
        single { ImageUrlStoreFactory(this)(it) as ImageUrlStore }
        single { PreferencesStoreFactory3(this)(it) as PreferenceStore }
        single { PreferencesHolderFactory(this)(it) as PreferencesHolder }
        single { UserApiFactory(this)(it) as UserApi }
        single { CurrentIdsStoreFactory(this)(it) as CurrentIdsStore }
        single { ContactsSyncStateFactory(this)(it) as ContactsSyncState }
        single { ContactsApiFactory(this)(it) }
        single<app.contacts.api2.ContactsApi> { app.contacts.api2.ContactsApiImpl(get()) }
        single { app.di.ContactsReaderFactory(this)(it) as app.contacts.ContactsReader }
        single { GsonHolder(get()) }

        // The chat stores (messages and pending events, chats), their keys, the server calls they
        // make over the websocket, and the time of the last event received.
        single<ChatApi> { ChatApiImplFactory(this)(it) as ChatApi }
        // Factory names and registered interfaces differ here, so only these casts decide which
        // object answers get<ServerApi>(), get<LocalStorage>() and get<SearchRepository>().
        single<ServerApi> { ChatRepositoryImpl2Factory(this)(it) as ServerApi }
        single<LocalStorage> { ChatRepositoryDefinition(this)(it) as LocalStorage }
        single<SearchRepository> { KeyRepositoryImplFactory(this)(it) as SearchRepository }
        single<KeysRepository> { KeysRepositoryFactory(this)(it) }
        single { LastSyncStore(get()) }
        single<ContactRepository> { ContactRepositoryImplFactory(this)(it) }
        // Naming WebSocketService picks the DomainModules singleton for the first argument, so
        // this module works only when DomainModules is loaded too; the other two arguments are
        // resolved by their parameter types.
        single<app.user.api2.UserApi> { UserApiImpl(get<WebSocketService>(), get(), get()) }
        // The REST client and the repositories over it; the attachment queue and its upload tracking.
        single { app.di.createApiService(get(), androidContext()) }
        single<app.repo.remote.RemoteRepository> { app.di.UserRepositoryImplDefinition(this)(it) as app.user.repository2.UserRepositoryImpl }
        single<app.data.remote.RemoteUserSource> { app.di.OtpRepositoryImplFactory(this)(it) as app.data.errors.auth.OtpRepositoryImpl }
        single<app.repo.book.BookRepository> { app.repo.book.BookRepositoryImpl(get(), get()) }
        single<com.evterex.domain.repository.chats.FilesRepository> { app.di.FileRepositoryImplFactory(this)(it) as app.chat.repository.FileRepositoryImpl }
        single<app.data.local.UserStatusStore> { app.di.UserStatusRepositoryImplFactory(this)(it) as app.chat.repository.UserStatusRepositoryImpl }
        // A single, so the upload workers and the chat share one synchronized id set; separate
        // instances would not see each other's uploads.
        single { com.evterex.data.manager.UploadTrackingManager() }
        single { app.network.ErrorMapper(get()) }
        single<app.data.local.LocalUserSource> { app.data.local.LocalUserStore(get(), get(), get(), get()) }
    }
}
