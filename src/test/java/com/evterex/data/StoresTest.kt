/*
 * Checks shared preferences, the Realm page store and the data Koin module as the app sets them
 * up. getMigratedPrefs opens the "prefs" file; the first test shows that the file is wiped only
 * when a stored db version is present and differs. The stores built on that file are read back
 * through their own getters. The Realm test sets Realm up as App.onCreate does, and the Koin test
 * starts only DataModules.module. tearDown stops Koin, which only the last test starts, then
 * closes the database and the worker.
 */
package com.evterex.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import app.chat.contacts2.ChatPreferences
import app.chat.data.repository.ChatDao
import app.chat.event.realm.RealmEventStore
import app.core.data.local.chat.UnreadRepository
import app.data.model.ChatUnreadDbEntity
import app.data.model.EventEntity
import app.di.getMigratedPrefs
import app.prefs.CurrentIdsStore
import app.prefs.ImageUrlStore
import app.repo.draft.DraftRepository
import app.settings.model.UserSettingsLocalModel
import app.user.settings.UserRepositoryImpl
import com.evterex.data.db.AppDatabase
import com.evterex.di.DataModules
import com.google.gson.Gson
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Preference keys read back under the names their readers use, the stored sync pages, and the
 * data module's definitions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoresTest : DbTestSupport() {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        close()
    }

    @Test
    fun preferencesAreWipedOnlyWhenTheStoredDbVersionDiffers() {
        // Writes into the raw "prefs" file, the same one getMigratedPrefs returns, as the later
        // reads show.
        val raw = app.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        raw.edit().putString("ACCESS_TOKEN_PREFS_KEY", "t").commit()
        // No version key is stored yet, so nothing is wiped and the token is read back.
        assertEquals("t", getMigratedPrefs(app).getString("ACCESS_TOKEN_PREFS_KEY", null)) // fresh install
        // With 23 stored, the next call clears the token and leaves 24 in the version key.
        raw.edit().putInt("DB_VERSION_PREFS_KEY", 23).commit()
        val migrated = getMigratedPrefs(app)
        assertNull(migrated.getString("ACCESS_TOKEN_PREFS_KEY", null))
        assertEquals(24, migrated.getInt("DB_VERSION_PREFS_KEY", -1))
    }

    @Test
    fun storesReadTheKeysTheirWritersUse() {
        val prefs = getMigratedPrefs(app)
        val ids = CurrentIdsStore(prefs)
        // ChatPreferences writes through the same CurrentIdsStore, so its ids are the ones the
        // getters below return.
        ChatPreferences(ids).saveCurrentChat("c1", "u1")
        assertEquals("c1", ids.getCurrentChatId())
        assertEquals("u1", ids.getCurrentUserId())

        val share = ImageUrlStore(prefs)
        share.saveImage("/cache/shared.jpg")
        // The shared text goes under the raw "text" key, which share.text reads.
        prefs.edit().putString("text", "shared text").apply() // SplashActivity's share intake
        assertEquals("/cache/shared.jpg", share.image)
        assertEquals("shared text", share.text)

        // The settings repository takes both db and prefs. What is saved here is read back by the
        // one-shot getter and by the stream.
        val settings = UserRepositoryImpl(db, prefs)
        settings.saveSettings(UserSettingsLocalModel(isLastSeenStatusHidden = false)).blockingAwait()
        assertEquals(false, settings.getSettings().blockingGet().isLastSeenStatusHidden)
        assertEquals(false, settings.observeSettings().blockingFirst().isLastSeenStatusHidden)
    }

    @Test
    fun freshSettingsLeaveTheLastSeenShown() {
        // A fresh install, before the server's settings reply stored any: the status readers and the settings screen agree.
        val settings = UserRepositoryImpl(db, getMigratedPrefs(app))
        // With nothing saved, both readers report the last-seen status as not hidden.
        assertEquals(false, settings.getSettings().blockingGet().isLastSeenStatusHidden)
        assertEquals(false, settings.observeSettings().blockingFirst().isLastSeenStatusHidden)
    }

    @Test
    fun unreadStoreKeepsRowsAndCounters() {
        // Unread rows go to the chat unread table, while the int counters go to prefs.
        val unread = UnreadRepository(db, getMigratedPrefs(app), Gson())
        io { unread.saveItem(ChatUnreadDbEntity("c1", 4)) }
        assertEquals(4, io { db.chatUnreadDao().getUnread("c1") }!!.unread)
        unread.putIntValue("badge", 7)
        assertEquals(7, unread.getIntValue("badge"))
        // A key that was never written reads as 0.
        assertEquals(0, unread.getIntValue("other"))
    }

    @Test
    fun syncPagesAreKeptUntilDeleted() {
        // as App.onCreate sets Realm up
        Realm.init(app)
        // A named file that is deleted, not migrated, when a migration would be needed.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("myrealm.realm").deleteRealmIfMigrationNeeded().build())
        val pages: DraftRepository = RealmEventStore()

        // Pages are kept by id, with their payload as a JSON string.
        pages.saveEvent(EventEntity("page-1", """{"events":[]}"""))
        assertEquals("""{"events":[]}""", pages.getEvent("page-1")!!.payload)
        assertNull(pages.getEvent("page-2"))
        // Saving the same id again throws, and the first payload stays.
        val duplicate = runCatching { pages.saveEvent(EventEntity("page-1", "{}")) }
        assertTrue(duplicate.isFailure)
        assertEquals("""{"events":[]}""", pages.getEvent("page-1")!!.payload)

        pages.deleteEvent("page-1")
        assertNull(pages.getEvent("page-1"))
        pages.deleteEvent("page-1") // nothing left: no error
    }

    @Test
    fun dataModuleProvidesTheDatabaseItsDaosAndStores() {
        // Only the data module, with the application as the Android context.
        val koin = startKoin {
            androidContext(app)
            modules(DataModules.module)
        }.koin
        val database = koin.get<AppDatabase>()
        // The database is a single instance, and the ChatDao that Koin gives is that instance's
        // chatDao.
        assertSame(database, koin.get<AppDatabase>())
        assertSame(database.chatDao(), koin.get<ChatDao>())
        koin.get<SharedPreferences>().edit().putString("USER_ID_PREFS_KEY", "me").commit()
        // The SharedPreferences from Koin writes into the "prefs" file that is read directly here.
        assertEquals("me", app.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("USER_ID_PREFS_KEY", null))
        assertTrue(koin.get<DraftRepository>() is RealmEventStore)
        assertTrue(koin.get<app.data.local.PreferenceStore>() is UnreadRepository)
        // The database built by Koin is closed here; tearDown's close covers only the inherited
        // db.
        database.close()
    }
}
