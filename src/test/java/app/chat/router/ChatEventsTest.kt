/*
 * Runs two ChatClient instances, Alice and Bob, against the server replacement and checks how chat
 * events travel between them. setUp points the server URL properties at the server and starts
 * Realm and WorkManager. It then signs both clients in, makes Alice's Koin the global one and
 * connects both sockets; tearDown undoes these steps. The tests cover encrypted text with
 * delivered and read receipts, edit and delete for everyone, and an edit and a send made while
 * Alice is offline that arrive after she reconnects. A last test checks the authors of a group
 * whose creator deleted her account. Every wait goes through waitUntil, which also drains the main
 * looper.
 */
package app.chat.router

import android.app.Application
import android.os.Looper
import app.api.user.UserApi
import app.chat.contacts2.ApiResponseMapper
import app.chat.contacts2.ChatMessageDeps
import app.chat.contacts2.ChatRequestMapper
import app.chat.contacts2.KeyPairZipper
import app.chat.contacts2.MessageDeleteUseCase
import app.chat.contacts2.MessageDependencies
import app.chat.keys.KeysRepository
import app.chat.repository.buildPrivateChatId
import app.data.local.LocalStorage
import app.data.local.ServerApi
import app.data.model.DeliveredStatus
import app.data.model.ReadStatus
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.TextMessageOptions
import app.network.ApiFactory
import app.util.currentTimestamp
import com.evterex.R
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import com.evterex.validatedNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.MessengerServer
import java.util.UUID

/**
 * Two signed-in clients exchange messages through the server replacement: end-to-end encrypted,
 * live over their websockets, and after a connection was lost, through the pending events and the
 * sync pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatEventsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own running server,
     * which tearDown shuts down.
     */
    private val server = MessengerServer().start()
    private lateinit var alice: ChatClient
    private lateinit var bob: ChatClient
    private lateinit var chatId: String

    @Before
    fun setUp() {
        // The server's URLs go into system properties before either client is created, and
        // tearDown clears them again.
        System.setProperty("server_base_url", server.baseUrl)
        System.setProperty("server_websocket_url", server.webSocketUrl)
        val app = RuntimeEnvironment.getApplication()
        // What App.onCreate starts that the events need: the sync-page store (Realm) and
        // WorkManager, on which SyncWorkScheduler enqueues.
        Realm.init(app)
        // deleteRealmIfMigrationNeeded drops a stored Realm whose schema differs instead of
        // failing with a migration error.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("myrealm.realm").deleteRealmIfMigrationNeeded().build())
        com.evterex.startWorkManager()
        // SyncWorker waits for a connected network, which from API 26 on WorkManager takes only
        // when validated: so the device's network is.
        validatedNetwork(app)
        alice = ChatClient(app, "alice", "+905550000001", server)
        bob = ChatClient(app, "bob", "+905550000002", server)
        // Alice is the app's own client: SyncWorker (a KoinComponent) applies her sync pages.
        startKoin(alice.application)
        bob.connect()
        alice.connect()
        // Both sockets must be connected before any test sends, so that the first messages go out
        // live.
        waitUntil { alice.socket.isConnected && bob.socket.isConnected }
        // The two user ids give one private chat id, used in both directions by send and edit.
        chatId = buildPrivateChatId(alice.id, bob.id)
    }

    @After
    fun tearDown() {
        // The isInitialized guards keep tearDown working when setUp threw before a client was
        // built.
        if (::alice.isInitialized) alice.socket.destroy()
        if (::bob.isInitialized) bob.socket.destroy()
        stopKoin()
        server.shutdown()
        System.clearProperty("server_base_url")
        System.clearProperty("server_websocket_url")
    }

    @Test
    fun textArrivesDecryptedAndComesBackDeliveredThenRead() {
        val id = send(alice, "hello bob")

        waitUntil { bob.message(id) != null }
        val received = bob.message(id)!!
        assertEquals(alice.id, received.userId)
        assertEquals("hello bob", text(received.options))
        // What the server relayed was the box, not the text.
        val relayed = server.store.messages.getValue(id).payload.get("options").asString
        assertFalse(relayed.contains("hello"))
        // Only hex digits remain, so the encrypted options travel hex-encoded.
        assertTrue(relayed.matches(Regex("[0-9a-f]+")))

        // Bob's client acknowledges receipt, which turns the status of Alice's stored copy to
        // delivered.
        waitUntil { alice.message(id)?.status == DeliveredStatus.code }

        // Bob reads the chat while Alice is away: the receipt reaches her in her next sync page.
        alice.socket.disconnect(true)
        waitUntil { !server.store.isOnline(alice.id) }
        bob.sender.sendChatRead(chatId, currentTimestamp()).subscribeOn(Schedulers.io()).blockingAwait()
        // Checking the server first ensures the receipt was stored while Alice was offline, before
        // she reconnects.
        waitUntil { server.store.chats.getValue(chatId).readUpTo.containsKey(bob.id) }
        alice.connect()
        waitUntil { alice.message(id)?.status == ReadStatus.code }
    }

    @Test
    fun editAndDeleteForEveryoneReachTheOtherSide() {
        val id = send(alice, "first words")
        waitUntil { bob.message(id) != null }

        edit(alice, id, "second words")
        waitUntil { bob.message(id)?.isEdited == true }
        assertEquals("second words", text(bob.message(id)!!.options))

        // The app's own use case is built from Alice's Koin, with true as its last argument. The
        // check below on Bob's copy shows this is the for-everyone case.
        MessageDeleteUseCase(MessageDependencies(alice.koin.get(), alice.koin.get()), id, true).apply(chatId)
            .subscribeOn(Schedulers.io())
            .blockingAwait()
        waitUntil { bob.message(id)?.isDeleted == true }
        // Bob's deleted message keeps its row but loses its options.
        assertNull(bob.message(id)!!.options)
    }

    @Test
    fun editMadeWhileOfflineArrivesInTheSyncPage() {
        val id = send(bob, "first words")
        waitUntil { alice.message(id) != null }
        alice.socket.disconnect(true)
        waitUntil { !server.store.isOnline(alice.id) }

        // Keeps the encrypted options so that the wait below can tell when Bob's edit has replaced
        // them on the server.
        val sent = server.store.messages.getValue(id).payload.get("options")
        edit(bob, id, "second words")
        waitUntil { server.store.messages.getValue(id).payload.get("options") != sent }
        alice.connect()
        waitUntil { alice.message(id)?.isEdited == true }
        assertEquals("second words", text(alice.message(id)!!.options))
    }

    @Test
    fun eventSentOfflineGoesOutAfterReconnect() {
        val online = send(alice, "while online")
        waitUntil { bob.message(online) != null }
        alice.socket.disconnect(true)
        waitUntil { !server.store.isOnline(alice.id) }

        val id = send(alice, "while offline")
        // A fixed pause instead of a wait, because nothing should happen. After it, neither the
        // server nor Bob may have the offline message.
        Thread.sleep(500)
        assertFalse(server.store.messages.containsKey(id))
        assertNull(bob.message(id))

        // Reconnecting lets Alice's pending event go out, and Bob then receives it as a new
        // message.
        alice.connect()
        waitUntil { bob.message(id) != null }
        assertEquals("while offline", text(bob.message(id)!!.options))
    }

    @Test
    fun authorsOfAGroupWithADeletedAccountAreAllFound() {
        // Carol's group with Alice and Bob: Alice has stored neither Carol's nor Bob's profile.
        val carol = ChatClient(RuntimeEnvironment.getApplication(), "carol", "+905550000003", server)
        // Carol exists only in this test, so tearDown does not destroy her socket; the test closes
        // it itself after deleting her profile.
        carol.connect()
        val group = carol.koin.get<LocalStorage>()
            .createChat(null, "Team", listOf(alice, bob).map { ParticipantDomainEntity(it.id, null, null, "") }, false, null)
            .subscribeOn(Schedulers.io()).blockingGet().id
        val welcome = say(carol, group, "welcome")
        waitUntil { alice.message(welcome) != null && bob.message(welcome) != null }
        val hi = say(bob, group, "hi")
        waitUntil { alice.message(hi) != null }
        // Carol deletes her profile through the user API with her own session, before her socket
        // is closed.
        carol.koin.get<ApiFactory>().create(UserApi::class.java).deleteProfile().blockingAwait()
        carol.socket.destroy()

        // Alice asks the server for the group's authors. Only Carol and Bob wrote in the group, so
        // Alice is not among the authors.
        val authors = alice.koin.get<ServerApi>().getChatAuthors(group).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(setOf(carol.id, bob.id), authors.map { it.id }.toSet())
        val deleted = authors.single { it.id == carol.id }
        // The deleted author comes back flagged and named with the deleted-account string, read
        // through Alice's context.
        assertTrue(deleted.deleted)
        assertEquals(alice.context.getString(R.string.deleted_account), deleted.userName)
    }

    /** [from] writes [text] in the group [groupId], which it has. */
    private fun say(from: ChatClient, groupId: String, text: String): String {
        // No participant is passed, unlike send, because the group already exists on the sender's
        // side.
        val message = ChatMessageDTO(UUID.randomUUID().toString(), groupId, text, SyncAction.Text, TextMessageOptions(text))
        from.sender.sendChatMessage(message, null, null).subscribeOn(Schedulers.io()).blockingAwait()
        return message.messageId
    }

    /** Sends a text from [from] to the other client; the first one also creates their chat. */
    private fun send(from: ChatClient, text: String): String {
        // The other client is chosen by identity, so any client other than Alice sends to Alice.
        val to = if (from === alice) bob else alice
        val message = ChatMessageDTO(UUID.randomUUID().toString(), chatId, text, SyncAction.Text, TextMessageOptions(text))
        from.sender.sendChatMessage(message, ParticipantDomainEntity(id = to.id, name = null, userName = ""), null)
            .subscribeOn(Schedulers.io())
            .blockingAwait()
        return message.messageId
    }

    /** [from] edits its message [id] to [text], as the chat screen's edit does (ChatClickHandler). */
    private fun edit(from: ChatClient, id: String, text: String) {
        // The edited text travels in a new DTO with a random id of its own. The id of the message
        // being edited goes separately into ChatRequestMapper.
        val edited = ChatMessageDTO(UUID.randomUUID().toString(), chatId, text, SyncAction.Text, TextMessageOptions(text))
        val deps = ChatMessageDeps(from.koin.get<ServerApi>(), from.koin.get(), from.koin.get(), from.koin.get<KeysRepository>(), from.koin.get())
        val keys = deps.keysManager
        // Two keys are looked up for the chat, one under the chat id and one under the sender's
        // id. If either is missing, Maybe.zip completes empty and no request is built.
        Maybe.zip(keys.observeKey(chatId, chatId), keys.observeKey(chatId, from.id), KeyPairZipper)
            .map(ChatRequestMapper(deps, id, edited))
            .flatMapCompletable { ApiResponseMapper(deps).apply(it) as Completable }
            .subscribeOn(Schedulers.io())
            .blockingAwait()
    }

    /**
     * Parses stored options JSON with Gson as text options and returns the message text.
     */
    private fun text(options: String?) = TextMessageOptions::class.java.let {
        com.google.gson.Gson().fromJson(options, it).message
    }

    /** Waits for the other threads, running what they post to the main looper (WorkManager does). */
    private fun waitUntil(check: () -> Boolean) {
        // Polls for up to 20 seconds. Each round idles the main looper and then sleeps 50 ms, so
        // callbacks posted there run between checks.
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
