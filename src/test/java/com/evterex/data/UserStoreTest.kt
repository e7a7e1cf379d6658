/*
 * Round-trips users, blocked users, phone contacts, the country pick, chat keys and user statuses
 * through the Room DAOs and the repositories built on the same database. Blocking calls go through
 * the inherited io worker, and Rx calls are awaited on the io scheduler, because Room refuses the
 * test thread. The user builder at the end sets the contact flag from whether a contact name is
 * given.
 */
package com.evterex.data

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.chat.model.CountryCode
import app.country.repository.CountryRepositoryImpl
import app.data.model.AvatarDbEntity
import app.data.model.ContactDbEntity
import app.data.model.KeyDbEntity
import app.data.model.UserDbEntity
import app.data.model.UserSessionDbEntity
import app.user.response.BlockedUsers
import app.user.settings.UserRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * Users, blocked users, phone contacts, the chosen country and the chat keys.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserStoreTest : DbTestSupport() {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = close()

    @Test
    fun usersRoundTrip() {
        // The repository over db and the raw "prefs" file.
        val users = UserRepositoryImpl(db, context.getSharedPreferences("prefs", Context.MODE_PRIVATE))
        val avatar = AvatarDbEntity("a1", "s", "m", "o")
        io {
            users.saveUser(user("me", "+100", null))
            // insert takes a list here and a single user later.
            db.userDao().insert(listOf(user("u2", "+200", "Bob", avatar), user("u3", "+300", null)))
        }
        // u2's avatar comes back equal to the one it was saved with.
        assertEquals(avatar, users.getUserById("u2").await()!!.avatarDbEntity)
        assertEquals("u3", users.getUserByPhone("+300").await()!!.id)
        assertNull(users.getUserById("nobody").await())
        // getContactName reads the contact name passed to user(); u2 is the only user with one.
        assertEquals("Bob", db.userDao().getContactName("u2").await())
        // getOtherUsers leaves out the given id "me"; getUsersByIds skips unknown ids such as
        // "gone".
        assertEquals(setOf("u2", "u3"), db.userDao().getOtherUsers("me").await().map { it.id }.toSet())
        assertEquals(listOf("u2"), db.userDao().getUsersByIds(listOf("u2", "gone")).await().map { it.id })

        // The first emission holds the two other users; inserting u4 triggers a second emission
        // with three.
        val observer = db.userDao().observeOtherUsers("me").test()
        observer.awaitCount(1)
        io { db.userDao().insert(user("u4", "+400", null)) }
        observer.awaitCount(2, {}, TimeUnit.SECONDS.toMillis(5))
        assertEquals(3, observer.values().last().size)
        observer.dispose()

        // deleteAll empties the users table, so a lookup by id gives null.
        io { db.userDao().deleteAll() }
        assertNull(io { db.userDao().getUserById("u2") })
    }

    @Test
    fun blockedUsersRoundTrip() {
        val users = UserRepositoryImpl(db, context.getSharedPreferences("prefs", Context.MODE_PRIVATE))
        io {
            // Stores u1 and u2; blocking u3 and unblocking u1 leave u2 and u3.
            users.saveBlockedUsers(BlockedUsers(listOf("u1", "u2")))
            users.blockUser("u3")
            users.unblockUser("u1")
        }
        assertFalse(io { users.isUserBlocked("u1") })
        assertTrue(io { users.isUserBlocked("u3") })
        assertEquals(setOf("u2", "u3"), users.observeBlockedUsers().blockingFirst().map { it.id }.toSet())
        // Clearing the table through its DAO is seen by isUserBlocked.
        io { db.blockedUsersDao().deleteAll() }
        assertFalse(io { users.isUserBlocked("u2") })
    }

    @Test
    fun contactsAreReplacedAsAWhole() {
        val contacts = db.contactsDao()
        // replaceAll swaps the whole table, so after the second call only Ben remains.
        io { contacts.replaceAll(listOf(ContactDbEntity(name = "Ann", phones = listOf("+1", "+2"), emails = listOf("a@x"), photo = null))) }
        io { contacts.replaceAll(listOf(ContactDbEntity(name = "Ben", phones = listOf("+3"), emails = emptyList(), photo = "p"))) }
        val stored = io { contacts.getAll() }
        assertEquals(listOf("Ben"), stored.map { it.name })
        assertEquals(listOf("+3"), stored.single().phones)
        // The entity was built without an id, and the stored row comes back with a positive one.
        assertTrue(stored.single().id > 0)
        // The stream emits the same rows as the one-shot read.
        assertEquals(stored, contacts.observeContacts().blockingFirst())
    }

    @Test
    fun countryDefaultsToTurkeyUntilOneIsPicked() {
        val countries = CountryRepositoryImpl(context, db)
        // With no row saved yet, getDefaultCountry emits Turkey, +90 and TR.
        val first = countries.getDefaultCountry().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst()
        assertEquals(CountryCode("+90", "Turkey", "🇹🇷", "TR"), first)

        // The saved pick is read back through countryDao, with the dial code in countryCode and
        // the letter code in uniCode.
        countries.saveCountry(CountryCode("+49", "Germany", "🇩🇪", "DE")).await()
        val stored = io { db.countryDao().getCountry() }!!
        assertEquals("+49", stored.countryCode)
        assertEquals("DE", stored.uniCode)
        // one row: the pick replaced the default
        assertEquals("Germany", countries.getDefaultCountry().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst().countryName)
    }

    @Test
    fun keysRoundTrip() {
        val keys = db.keysDao()
        io {
            // k1 carries private key values; k2 has none.
            keys.insertKeys(listOf(
                KeyDbEntity("k1", "u1", "c1", 1, "pub1", "PUB1", "priv1", "PRIV1"),
                KeyDbEntity("k2", "c1", "c1", 2, "pub2", "PUB2", null, null)
            ))
        }
        // getKey("u1", "c1") finds k1, whose second and third fields are u1 and c1.
        assertEquals("PRIV1", io { keys.getKey("u1", "c1") }!!.privateKeyValue)
        // ("c1", "c1") matches k2, whose private key id is null.
        assertNull(keys.observeKey("c1", "c1").await()!!.privateKeyId)
        // No key for that pair gives null, not an exception.
        assertNull(io { keys.getKey("u1", "other") })
        io { keys.clearKeys() }
        // After clearKeys nothing matches, so the Maybe completes empty and await returns null.
        assertNull(keys.observeKey("c1", "u1").await())
    }

    @Test
    fun userStatusesRoundTrip() {
        // The status store wraps the userStatusDao.
        val statuses = app.chat.data.repository.UserStatusStore(db.userStatusDao())
        statuses.saveUserStatuses(listOf(UserSessionDbEntity("u1", 10, true), UserSessionDbEntity("u2", 20, false))).await()
        // One status is emitted per user, so the first two emissions are u1 and u2 in the order
        // asked.
        assertEquals(listOf("u1", "u2"), statuses.observeUserStatuses(listOf("u1", "u2")).take(2).toList().blockingGet().map { it.userId })
        // Saving u1 again replaces its row, so lastSeen goes from 10 to 30.
        statuses.saveUserStatuses(listOf(UserSessionDbEntity("u1", 30, false))).await()
        assertEquals(30L, statuses.observeUserStatus("u1").blockingFirst().lastSeen)
    }

    /**
     * The last argument is true only when a contact name is given.
     */
    private fun user(id: String, phone: String, contactName: String?, avatar: AvatarDbEntity? = null) =
        UserDbEntity(id, phone, "user_$id", "Name $id", contactName, null, false, avatar, contactName != null)
}
