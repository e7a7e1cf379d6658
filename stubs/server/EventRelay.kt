// A replacement for the messenger app's own server (which can't be had), written from the app's calls:
// the websocket side. Clients send TransactionalMessage JSON {payload, type, id, timestamp, version}
// with the wire names of app.chat.router.EventType. The server applies each event, fills in what
// only it knows (sender, times, participants, keys, unread counts) and sends it on, with the same
// id, to every participant's live connections - the sender's too, as its confirmation - under the
// type "<wire name>_notify" (EventType.notifyName). Each recipient's copy is also kept in its event
// log under the plain wire name, which client_sync hands out in pages (SyncResponsePayload).
// A rejected event comes back to its socket as "error_notify" {code, description} with its id.
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.UUID

class EventRelay(private val store: ServerStore) {

    private class EventError(val code: Int, description: String) : Exception(description)

    /** The listener for one upgraded connection of a signed-in session. */
    fun listener(userId: String, access: String): WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(store) { store.connections.add(Connection(userId, access, webSocket)) }
            log.info("websocket open for $userId")
        }

        override fun onMessage(webSocket: WebSocket, text: String) = handle(userId, webSocket, text)

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = dropped(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = dropped(webSocket)

        private fun dropped(webSocket: WebSocket) = synchronized(store) {
            store.connections.removeAll { it.socket === webSocket }
            store.users[userId]?.lastSeen = store.now()
        }
    }

    fun handle(userId: String, socket: WebSocket, text: String) = synchronized(store) {
        val event = try {
            JsonParser().parse(text).asJsonObject
        } catch (e: Exception) {
            reply(socket, "error", UUID.randomUUID().toString(), json("code" to 4002, "description" to "Invalid request. Can't parse request body."))
            return@synchronized
        }
        val id = event.str("id") ?: UUID.randomUUID().toString()
        val type = event.str("type") ?: ""
        val payload = event.get("payload")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        // A resent event (the client saw no confirmation) gets its confirmation again, nothing more.
        store.answered[id]?.let { socket.send(it.toString()); return@synchronized }
        try {
            apply(userId, socket, id, type, payload)
        } catch (e: EventError) {
            log.info("event $type $id from $userId rejected: ${e.message}")
            reply(socket, "error", id, json("code" to e.code, "description" to e.message))
        } catch (e: RuntimeException) {
            // A field of the wrong JSON kind, e.g. a string where a number belongs.
            reply(socket, "error", id, json("code" to 4000, "description" to "Invalid request. JSON field validation error"))
        }
    }

    private fun apply(me: String, socket: WebSocket, id: String, type: String, p: JsonObject) {
        val now = store.eventTime()
        // Times in the payloads are in the app's unit; now stays the server's own clock.
        val at = store.appTime(now)
        when (type) {
            "chat_create" -> {
                val chatId = p.str("chat_id") ?: fail("chat_id is missing")
                if (store.chats.containsKey(chatId)) throw EventError(5000, "Internal Server Error: chat already exists")
                val chat = Chat(chatId, p.str("name"), p.str("description"), p.get("chat_type")?.asInt ?: Chat.PRIVATE_CHAT,
                    p.str("avatar_id")?.takeIf(String::isNotEmpty), me, at)
                (listOf(me) + p.strings("participants")).filter { store.liveUser(it) != null }.forEach(chat::addMember)
                if (chat.isPrivate && chat.participants.size != 2) fail("A private chat has two participants")
                store.chats[chatId] = chat
                send(chat.participants, "chat_create", id, me) { to -> chatJson(chat, to, chat.participants) }
            }
            "chat_edit" -> {
                val chat = memberChat(me, p)
                p.str("name")?.let { chat.name = it }
                if (p.has("description")) chat.description = p.str("description")
                if (p.has("avatar_id")) chat.avatarId = p.str("avatar_id")?.takeIf(String::isNotEmpty)
                send(chat.participants, "chat_edit", id, me) {
                    json("chat_id" to chat.id, "name" to (chat.name ?: ""), "avatar" to store.chatAvatarJson(chat),
                        "description" to chat.description, "updated_at" to at, "created_by" to chat.createdBy)
                }
            }
            "chat_settings" -> {
                val chat = memberChat(me, p)
                val muted = p.bool("muted") ?: fail("muted is missing")
                if (muted) chat.mutedBy.add(me) else chat.mutedBy.remove(me)
                send(listOf(me), "chat_settings", id, me) { json("chat_id" to chat.id, "muted" to muted) }
            }
            "chat_read" -> {
                val chat = memberChat(me, p)
                chat.readUpTo[me] = now
                send(chat.participants, "chat_read", id, me) {
                    json("chat_id" to chat.id, "read_at_ts" to (p.long("read_at_ts") ?: at), "user_id" to me)
                }
            }
            "chat_delete" -> {
                val chat = memberChat(me, p)
                val deleted = json("chat_id" to chat.id, "deleted_by" to me, "deleted_at" to at, "local_delete" to true)
                if (p.bool("local_delete") != false) {
                    // Clearing the history is the user's own: it leaves the chat and the others untouched.
                    store.users[me]?.events?.removeAll { it.chatOf() == chat.id && it.str("type")!!.startsWith("message_") }
                    chat.readUpTo[me] = now
                    send(listOf(me), "chat_delete", id, me) { deleted }
                } else {
                    if (!chat.isPrivate && chat.admin != me) fail("Only the chat admin can delete a group chat")
                    store.chats.remove(chat.id)
                    store.messages.values.removeAll { it.chatId == chat.id }
                    deleted.addProperty("local_delete", false)
                    send(chat.participants, "chat_delete", id, me) { deleted }
                }
            }
            "user_left" -> {
                val chat = memberChat(me, p)
                val before = chat.participants.toList()
                chat.participants.remove(me)
                send(before, "user_left", id, me) { json("chat_id" to chat.id, "user_id" to me, "left_at" to at) }
                if (chat.participants.isEmpty()) {
                    store.chats.remove(chat.id)
                } else if (chat.admin == me) {
                    chat.admin = chat.participants.first()
                    send(chat.participants, "chat_changed_admin", UUID.randomUUID().toString(), null) {
                        json("chat_id" to chat.id, "new_admin" to chat.admin, "changed_at" to at.toString())
                    }
                }
            }
            "user_add" -> {
                val chat = adminChat(me, p)
                val added = p.strings("participants").filter { store.liveUser(it) != null && it !in chat.participants }
                added.forEach(chat::addMember)
                send(chat.participants, "user_add", id, me) { to ->
                    // A new member learns the whole chat from this event; the others only who joined.
                    val listed = if (to in added) chat.participants else added
                    json("chat_id" to chat.id, "participants" to listed.map(store::participantJson), "name" to chat.name,
                        "description" to chat.description, "chat_type" to chat.type, "avatar" to store.chatAvatarJson(chat),
                        "added_at" to at, "added_by" to me, "keys" to store.keysFor(chat, to))
                }
            }
            "user_drop" -> {
                val chat = adminChat(me, p)
                val before = chat.participants.toList()
                val dropped = p.strings("participants").filter { it in chat.participants && it != me }
                chat.participants.removeAll(dropped.toSet())
                send(before, "user_drop", id, me) {
                    json("chat_id" to chat.id, "participants" to dropped, "dropped_at" to at, "dropped_by" to me)
                }
            }
            "message_send" -> {
                val chat = memberChat(me, p)
                val messageId = p.str("message_id") ?: fail("message_id is missing")
                if (store.messages.containsKey(messageId)) fail("message $messageId exists")
                val payload = p.deepCopy().apply {
                    addProperty("sender_id", me)
                    if ((long("created_at") ?: 0L) <= 0L) addProperty("created_at", at)
                }
                store.messages[messageId] = Message(messageId, chat.id, me, payload, now)
                val to = chat.participants.filter { it == me || !blocks(it, me, chat) }
                send(to, "message_send", id, me) { r ->
                    payload.deepCopy().apply { addProperty("unread", if (r == me) 0 else store.unreadCount(chat, r)) }
                }
                to.filter { it != me && !store.isOnline(it) && it !in chat.mutedBy }.forEach { r ->
                    store.push(r, mapOf("type" to "message", "title" to (if (chat.isPrivate) store.displayName(me) else chat.name ?: ""),
                        "body" to "", "payload" to json("chat_id" to chat.id, "type" to (payload.long("message_type") ?: 0),
                            "sender_id" to me, "is_group_chat" to !chat.isPrivate).toString()))
                }
            }
            "message_delivered" -> {
                val message = visibleMessage(me, p)
                if (message.senderId != me && message.deliveredTo.add(me)) {
                    send(listOf(message.senderId), "message_delivered", id, null) { json("message_id" to message.id) }
                }
                confirm(socket, id, "message_delivered", json("message_id" to message.id))
            }
            "message_edit" -> {
                val message = visibleMessage(me, p)
                if (message.senderId != me) fail("Only the sender can edit a message")
                p.get("options")?.let { message.payload.add("options", it) }
                p.get("message_type")?.let { message.payload.add("message_type", it) }
                val chat = store.chats.getValue(message.chatId)
                send(chat.participants.filter { it == me || !blocks(it, me, chat) }, "message_edit", id, me) {
                    json("message_id" to message.id, "message_type" to message.payload.get("message_type"), "chat_id" to chat.id,
                        "edited_at" to at, "edited_by" to me, "options" to message.payload.get("options"), "sender_id" to message.senderId)
                }
            }
            "message_delete" -> {
                val message = visibleMessage(me, p)
                val forAll = p.bool("delete_for_all") ?: false
                val deleted = json("message_id" to message.id, "chat_id" to message.chatId, "delete_for_all" to forAll,
                    "deleted_at" to at, "deleted_by" to me)
                val from = if (forAll) store.chats.getValue(message.chatId).participants.toList() else listOf(me)
                if (forAll && message.senderId != me) fail("Only the sender can delete a message for everyone")
                if (forAll) store.messages.remove(message.id)
                from.forEach { u -> store.users[u]?.events?.removeAll { it.messageOf() == message.id && it.str("type") != "message_delete" } }
                send(from, "message_delete", id, me) { deleted }
            }
            "typing_signal" -> {
                val chat = memberChat(me, p)
                val to = chat.participants.filter { it != me && !blocks(it, me, chat) }
                sendLive(to, "typing_signal", id, json("chat_id" to chat.id, "user_ids" to listOf(me)))
            }
            "user_statuses" -> {
                val statuses = p.strings("users").mapNotNull { store.users[it] }.map { u ->
                    val hidden = u.deleted || u.hideLastSeen || me in u.blocked
                    val online = !hidden && store.isOnline(u.id)
                    // In the app's unit, as every time in the payloads (the app formats it as a message time).
                    json("user_id" to u.id, "last_seen_ts" to if (hidden) 0L else store.appTime(if (online) now else u.lastSeen),
                        "status" to if (online) "user_online" else "user_offline")
                }
                reply(socket, "user_statuses", id, json("user_statuses" to statuses))
            }
            "user_settings_get" -> reply(socket, "user_settings_get", id,
                json("is_hide_last_seen" to (store.users[me]?.hideLastSeen ?: false)))
            "user_settings_put" -> {
                val hide = p.bool("is_hide_last_seen") ?: fail("is_hide_last_seen is missing")
                store.users[me]?.hideLastSeen = hide
                sendLive(listOf(me), "user_settings_put", id, json("is_hide_last_seen" to hide))
            }
            "client_sync" -> sync(me, socket, id, p.long("last_available_ts") ?: 0L)
            else -> fail("Unknown event type $type")
        }
    }

    /** Logs the event for each recipient and sends it to their live connections; the sender's copy is its confirmation. */
    fun send(to: Collection<String>, type: String, id: String, sender: String?, payloadFor: (String) -> JsonObject) {
        val time = store.eventTime()
        for (userId in to.distinct()) {
            val user = store.users[userId] ?: continue
            val payload = payloadFor(userId)
            user.events.add(json("payload" to payload, "type" to type, "id" to id, "timestamp" to time))
            val live = json("payload" to payload, "type" to type + "_notify", "id" to id, "timestamp" to time)
            if (userId == sender) store.answered[id] = live
            store.connections.filter { it.userId == userId }.forEach { it.socket.send(live.toString()) }
        }
    }

    /** Sends to live connections only: typing and status signals have no meaning later. */
    private fun sendLive(to: Collection<String>, type: String, id: String, payload: JsonObject) {
        val live = json("payload" to payload, "type" to type + "_notify", "id" to id, "timestamp" to store.eventTime())
        store.connections.filter { it.userId in to }.forEach { it.socket.send(live.toString()) }
    }

    private fun reply(socket: WebSocket, type: String, id: String, payload: JsonObject) {
        socket.send(json("payload" to payload, "type" to type + "_notify", "id" to id, "timestamp" to store.eventTime()).toString())
    }

    private fun confirm(socket: WebSocket, id: String, type: String, payload: JsonObject) {
        val live = json("payload" to payload, "type" to type + "_notify", "id" to id, "timestamp" to store.eventTime())
        store.answered[id] = live
        socket.send(live.toString())
    }

    /** client_sync: the user's events after last_available_ts, 100 a page, with the unread count of each chat. */
    private fun sync(me: String, socket: WebSocket, id: String, since: Long) {
        val events = store.users[me]?.events.orEmpty().filter { (it.long("timestamp") ?: 0L) > since }
        val unread = store.chats.values.filter { me in it.participants }
            .map { json("chat_id" to it.id, "count" to store.unreadCount(it, me)) }
        val pages = events.chunked(SYNC_PAGE_SIZE).ifEmpty { listOf(emptyList()) }
        pages.forEachIndexed { index, page ->
            reply(socket, "client_sync", id, json("events" to page, "unread_chats" to unread,
                "chunk_count" to pages.size, "chunk_number" to index + 1))
        }
    }

    private fun chatJson(chat: Chat, to: String, listed: Collection<String>) = json(
        "name" to chat.name, "chat_id" to chat.id, "description" to chat.description,
        "participants" to listed.map(store::participantJson), "created_at" to chat.createdAt, "chat_type" to chat.type,
        "avatar_id" to chat.avatarId, "avatar" to store.chatAvatarJson(chat), "created_by" to chat.createdBy,
        "keys" to store.keysFor(chat, to)
    )

    /** In a private chat, whether [userId] has blocked [other]: then nothing of the other's reaches them. */
    private fun blocks(userId: String, other: String, chat: Chat) =
        chat.isPrivate && store.users[userId]?.blocked?.contains(other) == true

    private fun memberChat(me: String, p: JsonObject): Chat {
        val chatId = p.str("chat_id") ?: fail("chat_id is missing")
        val chat = store.chats[chatId] ?: throw EventError(4000, "Chat $chatId not found")
        if (me !in chat.participants) throw EventError(4000, "Not a participant of chat $chatId")
        return chat
    }

    private fun adminChat(me: String, p: JsonObject): Chat {
        val chat = memberChat(me, p)
        if (chat.isPrivate || chat.admin != me) fail("Only the admin of a group chat can change its members")
        return chat
    }

    private fun visibleMessage(me: String, p: JsonObject): Message {
        val messageId = p.str("message_id") ?: fail("message_id is missing")
        val message = store.messages[messageId] ?: throw EventError(4000, "Message $messageId not found")
        if (me !in store.chats[message.chatId]?.participants.orEmpty()) fail("Not a participant of the message's chat")
        return message
    }

    private fun fail(description: String): Nothing = throw EventError(4000, description)

    private fun JsonObject.chatOf() = get("payload")?.asJsonObject?.str("chat_id")

    private fun JsonObject.messageOf() = get("payload")?.asJsonObject?.str("message_id")

    companion object {
        const val SYNC_PAGE_SIZE = 100
    }
}
