package com.evterex.di

import app.account.session.ContactsSyncState
import app.chat.contacts2.ChatPreferences
import app.chat.data.repository.UserStatusStore
import app.chat.event.realm.RealmEventStore
import app.chat.events.ChatEventRepository
import app.chat.upload.ChatMediaApi
import app.contacts.api.ContactsApi
import app.core.di.ContactsApiFactory
import app.country.repository.CountryRepository
import app.di.ConfigResolverFactory
import app.di.DatabaseStoreProvider
import app.di.GsonFactory
import app.di.GsonHolder
import app.di.GsonProviderModule
import app.di.LocalStoreFactory
import app.di.LocalStoreFactory2
import app.di.LocalStoreFactory3
import app.di.PreferencesStoreFactory
import app.di.PreferencesStoreFactory3
import app.di.PrefsProviderModule
import app.di.RouterResolver
import app.di.SettingsProviderModule
import app.di.StorageFactory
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
        single { getMigratedPrefs(androidContext()) }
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
        single<DraftRepository> { RealmEventStore() }
        single<UserRepository> { LocalStoreFactory2(this)(it) as UserRepository }
        single<CountryRepository> { LocalStoreFactory3(this)(it) }
        // The country picker's use cases know the same repository as a ShelfRepository.
        single<app.repo.shelf.ShelfRepository> { get<CountryRepository>() as app.country.repository.CountryRepositoryImpl }
        single<app.auth.push.AuthRepository> { app.auth.push.AuthRepositoryImpl(get(), get()) }
        // Sign-in and update calls, and the app-update state App and the auth screen watch.
        single { get<app.network.ApiFactory>().create(app.api.user.UserApi::class.java) }
        single { get<app.network.ApiFactory>().create(app.api.user.UpdateApi::class.java) }
        single { app.di.AdapterFactory2(this)(it) as app.domain.state.UpdateStateHolder }
        single<ChatEventRepository> { DatabaseStoreProvider(this)(it) as ChatEventRepository }
        single<NoteRepository> { app.di.ResponseWrapperFactory(this)(it) as NoteRepository }
        single<app.data.local.PreferenceStore> { LocalStoreFactory(this)(it) as app.data.local.PreferenceStore }
        single { ChatPreferences(get()) }
        single { UserStatusStore(get()) }
        single { ConfigResolverFactory(this)(it) as ChatMediaApi }
        single { GsonFactory(it) as Gson }
        single { GsonProviderModule(this)(it) as GsonProvider }
        single { PreferencesStoreFactory(this)(it) as ImageUrlStore }
        single { PreferencesStoreFactory3(this)(it) as PreferenceStore }
        single { PrefsProviderModule(this)(it) as PreferencesHolder }
        single { RouterResolver(this)(it) as UserApi }
        single { SettingsProviderModule(this)(it) as CurrentIdsStore }
        single { StorageFactory(this)(it) as ContactsSyncState }
        single { ContactsApiFactory(this)(it) as ContactsApi }
        single<app.contacts.api2.ContactsApi> { app.contacts.api2.ContactsApiImpl(get()) }
        single { app.di.ContextHelperFactory(this)(it) as app.contacts.ContactsReader }
        single { GsonHolder(get()) }
    }
}
