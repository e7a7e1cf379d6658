/*
 * Exercises the chat DAO of the app's own database against a real Room file: each test writes
 * rows, then reads them back through the DAO's queries and the event repositories. DAO calls that
 * return plain values go through the inherited io worker, and Rx-returning ones are awaited on the
 * io scheduler, because Room refuses the Robolectric test thread. The private builders at the end
 * fill the entity constructors with fixed values, so each test varies only ids, times and options.
 * tearDown closes the database and the worker after each test.
 */
package com.evterex.data

import android.app.Application
import app.chat.events.ChatEventRepositoryImpl
import app.chat.payload.ChatChangedAdminPayload
import app.chat.payload.ChatDeletePayload
import app.chat.payload.ChatMutePayload
import app.chat.payload.MessageEditPayload
import app.chat.payload.MessageSendPayload
import app.data.model.ChatEventDbEntity
import app.data.model.ChatParticipantsDbEntity
import app.data.model.ChatsDbEntity
import app.data.model.SendStatus
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.messaging.model.TransactionalMessage
import com.google.gson.JsonObject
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
 * Chats, participants, messages, unread counters, queued files and pending events, through the
 * chat repositories' local data source (ChatDao) and the event repository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatStoreTest : DbTestSupport() {

    /**
     * A getter rather than a stored value, so nothing touches db until a test first uses it.
     */
    private val chats get() = db.chatDao()

    @After
    fun tearDown() = close()

    @Test
    fun chatBundleHoldsItsParticipantsMessagesAndUnreadCount() {
        // insertChat and insertParticipants return plain values, so they run on the worker thread,
        // not on the test thread.
        io {
            chats.insertChat(chat("c1", updatedAt = 10))
            chats.insertChat(chat("c2", updatedAt = 20))
            chats.insertParticipants(listOf(participant("c1", "me"), participant("c1", "u2")))
        }
        chats.saveMessage(message("m1", "c1", "u2", 100, """{"message":"hello"}"""), 1).await()
        chats.saveMessages(listOf(message("m2", "c1", "me", 200, """{"message":"hi there"}""")), 2).await()
        // With isSpecific true, only the chats named in the map change, so c1's unread counter
        // becomes 3 and c2 gets none.
        chats.updateNewMessages(mapOf("c1" to 3), isSpecific = true).await()

        // getChats returns one entry per chat, and the order checked next follows updatedAt: 20
        // for c2 before 10 for c1.
        val list = chats.getChats().await()
        assertEquals(listOf("c2", "c1"), list.map { it.chat!!.id }) // newest update first
        // getChatBundle emits a wrapper. Here its value holds both saved messages, both
        // participants and the single unread row; for an unknown id such as "nope" it is empty.
        val bundle = chats.getChatBundle("c1").blockingFirst().value!!
        assertEquals(setOf("m1", "m2"), bundle.messages.map { it.id }.toSet())
        assertEquals(setOf("me", "u2"), bundle.participants.map { it.userId }.toSet())
        assertEquals(3, bundle.unread.single().unread)
        // countUnread reads the same counter as a Long, here 3L.
        assertEquals(3L, chats.countUnread("c1").await())
        assertFalse(chats.getChatBundle("nope").blockingFirst().isPresent)

        // not specific: the map is the whole set, so c1's counter goes
        chats.updateNewMessages(mapOf("c2" to 1), isSpecific = false).await()
        // The non-specific update removed c1's row, so countUnread gives null rather than 0.
        assertNull(chats.countUnread("c1").await())
        assertEquals(1L, chats.countUnread("c2").await())
    }

    @Test
    fun observedChatListFollowsNewMessages() {
        io { chats.insertChat(chat("c1")) }
        // The first emission is the current list; the second comes from the table change that
        // saving m1 causes.
        val observer = chats.observeChats().test()
        observer.awaitCount(1)
        chats.saveMessage(message("m1", "c1", "u2", 100, "{}"), 1).await()
        // The emission arrives on another thread, so this waits for it for up to 5 seconds with a
        // no-op wait strategy.
        observer.awaitCount(2, {}, TimeUnit.SECONDS.toMillis(5))
        assertEquals(listOf("m1"), observer.values().last().single().messages.map { it.id })
        observer.dispose()
    }

    @Test
    fun messagesAreEditedSearchedAndDeleted() {
        chats.saveMessages(listOf(
            message("m1", "c1", "u1", 100, """{"message":"first"}"""),
            message("m2", "c1", "u2", 200, """{"message":"second"}"""),
            message("m3", "c1", "u1", 300, """{"message":"third"}""")
        ), 1).await()

        // observeMessages(c1, 2) gives the newest two by createdAt, newest first: m3 at 300, then
        // m2 at 200. observeMessagesSince(c1, 200) includes the message created exactly at 200.
        assertEquals(listOf("m3", "m2"), chats.observeMessages("c1", 2).blockingFirst().map { it.id })
        assertEquals(listOf("m3", "m2"), chats.observeMessagesSince("c1", 200).blockingFirst().map { it.id })
        assertEquals(setOf("u1", "u2"), chats.getAuthorIds("c1").await().toSet())

        // The edit carries new options at time 250. findMessage then reports isEdited, and both
        // getMessageOptions and the search read the new text.
        chats.saveEditedMessage(MessageEditPayload("m2", 1, "c1", 250, "u2", """{"message":"changed"}""")).await()
        val edited = chats.findMessage("m2").await()
        assertTrue(edited.isEdited)
        assertEquals("changed", chats.getMessageOptions("m2").await()!!.get("message").asString)
        assertEquals(listOf("m2"), chats.searchInChat("c1", "changed").await().map { it.id })

        // updateMetadata replaces the stored options of m1, so getMessageOptions returns the new
        // text.
        chats.updateMetadata("m1", JsonObject().apply { addProperty("message", "meta") }).await()
        assertEquals("meta", chats.getMessageOptions("m1").await()!!.get("message").asString)

        // only messages older than the given time go
        chats.deleteMessagesForChat("c1", 250).await()
        // After the delete with 250, only m3, created at 300, is left; the limit of 10 is larger
        // than what remains.
        assertEquals(listOf("m3"), chats.observeMessages("c1", 10).blockingFirst().map { it.id })
        chats.removeMessage("m3").await()
        // removeMessage drops one message by id, leaving the chat empty.
        assertTrue(chats.observeMessages("c1", 10).blockingFirst().isEmpty())
    }

    @Test
    fun chatDeleteMuteEditAndAdminChange() {
        // One chat for each of the three delete outcomes checked below.
        io { listOf("mine", "cleared", "theirs").forEach { chats.insertChat(chat(it)) } }
        io { chats.insertParticipants(listOf(participant("mine", "me"))) }

        // The outcome depends on the payload's flag and on whether its user matches the current
        // user passed here. The user's own delete without the flag removes the row; with the flag,
        // the row is kept and marked isLocalDeleted; another user's delete keeps the row and marks
        // it isDeleted.
        chats.deleteChat(ChatDeletePayload("mine", "me", 1, false), "me").await()
        chats.deleteChat(ChatDeletePayload("cleared", "me", 1, true), "me").await()
        chats.deleteChat(ChatDeletePayload("theirs", "u2", 1, false), "me").await()
        io {
            assertNull(chats.getChatById("mine"))
            assertTrue(chats.getChatById("cleared")!!.isLocalDeleted)
            assertTrue(chats.getChatById("theirs")!!.isDeleted)
        }
        // Removing the chat also removed its participant rows.
        assertTrue(chats.getParticipants("mine").await().isEmpty())

        // setChatSettings returns the updated chat, here muted, and setChatMuted then clears the
        // flag again, as read back below.
        assertTrue(chats.setChatSettings(ChatMutePayload("theirs", true)).await().isMuted)
        chats.setChatMuted("theirs", false).await()
        // applyAdminChange moves createdBy to the new admin id "u3".
        chats.applyAdminChange(ChatChangedAdminPayload("theirs", "u3", "5")).await()
        io {
            val stored = chats.getChatById("theirs")!!
            assertFalse(stored.isMuted)
            assertEquals("u3", stored.createdBy)
        }
    }

    @Test
    fun filesWaitInTheirOwnQueue() {
        // saveFileInfo queues an upload under message id "up"; updateFileInfo records the
        // downloads "down" and "voice".
        chats.saveFileInfo("c1", "up", FileDomainEntity(FileType.ImageType, "/local/a.jpg")).await()
        chats.updateFileInfo("down", "c1", FileDomainEntity(FileType.ImageType, "https://host/b.jpg", name = "b.jpg", size = 7)).await()
        chats.updateFileInfo("voice", "c1", FileDomainEntity(FileType.VoiceType, "https://host/v.aac")).await()

        // getQueuedFiles lists only uploads and getFiles only downloads, each filtered by file
        // type, so "voice" appears only under VoiceType.
        assertEquals(listOf("up"), chats.getQueuedFiles(FileType.ImageType).await().map { it.messageId })
        val downloads = chats.getFiles(FileType.ImageType).await()
        assertEquals(listOf("down"), downloads.map { it.messageId })
        // The size of 7 given to the entity is read back as fileSize 7L.
        assertEquals(7L, downloads.single().fileSize)
        assertEquals("/local/a.jpg", chats.findFileByMessage("up").await()!!.filePath)

        // deleteFile by message id removes the queued upload, and the voice download stays.
        chats.deleteFile("up").await()
        assertNull(chats.findFileByMessage("up").await())
        assertEquals(listOf("voice"), chats.getFiles(FileType.VoiceType).await().map { it.messageId })
    }

    @Test
    fun pendingEventsAreStoredReadAndDeleted() {
        // The Room-backed event repository; the ChatEventRepositoryImpl from app.chat.event.data
        // further down wraps this one.
        val events = ChatEventRepositoryImpl(db)
        val payload = JsonObject().apply { addProperty("chat_id", "c1") }
        // savePendingEvent stores e1 with objectId m1 and status NEW, as asserted below;
        // saveEvents stores e2 already marked SEND.
        chats.savePendingEvent(TransactionalMessage(payload, "message_send", "e1", 100), "m1", "c1").await()
        events.saveEvents(listOf(ChatEventDbEntity("e2", payload, "chat_read", 200, null, null, SendStatus.SEND, 5))).await()

        val pending = events.getEvent("e1").await()!!
        assertEquals(SendStatus.NEW, pending.deliveryStatus)
        assertEquals("m1", pending.objectId)
        assertEquals("c1", pending.payload.get("chat_id").asString)
        assertEquals(setOf("e1", "e2"), events.observeEvents().blockingFirst().map { it.id }.toSet())
        // The wrapper reads e2 through events and keeps its SEND status.
        assertEquals(SendStatus.SEND, app.chat.event.data.ChatEventRepositoryImpl(events).getEvent("e2").await()!!.deliveryStatus)

        events.deleteEvents(listOf("e1", "e2")).await()
        // getEvents returns a plain value, so it runs on the worker.
        assertTrue(io { events.getEvents() }.isEmpty())
    }

    /**
     * Only id and updatedAt vary, and updatedAt drives the order of getChats.
     */
    private fun chat(id: String, updatedAt: Long = 0) =
        ChatsDbEntity(id, "chat $id", 2, true, 1, 2, updatedAt, null, null, "me", false, null, false, false)

    private fun participant(chatId: String, userId: String) =
        ChatParticipantsDbEntity(chatId, userId, userId, userId, 1, userId == "me", 0, "$chatId-$userId")

    /**
     * The options string is the JSON that getMessageOptions and searchInChat read back.
     */
    private fun message(id: String, chatId: String, senderId: String, createdAt: Long, options: String) =
        MessageSendPayload(id, 1, 1, senderId, chatId, createdAt, null, options, false)
}
