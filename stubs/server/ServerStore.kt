// A replacement for the messenger app's own server (which can't be had), written from the app's calls:
// its Retrofit interfaces, request/response classes and websocket payloads. This file holds what the
// server keeps, all in memory: users and their profiles, sign-in codes and sessions, contacts,
// chats with their participants and keys, messages and each user's event log, media files,
// blocked users, calls and the pushes it would have sent.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.WebSocket
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

internal val log: Logger = Logger.getLogger("stubs.server")

/** An error the app reads from the body {code, description} (app.network.ErrorBody, ApiErrorCode). */
class ApiError(val status: Int, val code: Int, val description: String) : Exception(description)

class User(val id: String, val phone: String) {
    var userName: String? = null
    var name: String? = null
    var bio: String? = null
    var avatar: StoredFile? = null
    var deleted = false
    var hideLastSeen = false
    var lastSeen = 0L
    val blocked = linkedSetOf<String>()
    /** Phone numbers (digits only) from the user's uploaded address book. */
    val contactPhones = linkedSetOf<String>()
    var pushToken: String? = null
    val pushes = mutableListOf<Map<String, String>>()
    /** Every event sent to this user, as stored for client_sync pages (type = the event's wire name). */
    val events = mutableListOf<JsonObject>()
}

class Otp(val id: String, val phone: String, val code: String, val createdAt: Long) {
    var attempts = 0
    var closed = false
}

class Session(val userId: String, var access: String, var refresh: String, var accessExpiresAt: Long)

class StoredFile(val id: String, val ownerId: String, val chatId: String?, val name: String,
                 val contentType: String, val bytes: ByteArray, val path: String)

/** A curve25519 key pair (libsodium crypto_box keys) as the hex strings the app's cipher takes. */
class KeyPairHex(val id: String, val public: String, val private: String)

class Chat(val id: String, var name: String?, var description: String?, val type: Int,
           var avatarId: String?, val createdBy: String, val createdAt: Long) {
    val participants = linkedSetOf<String>()
    var admin: String = createdBy
    val chatKey: KeyPairHex = newKeyPair()
    val memberKeys = mutableMapOf<String, KeyPairHex>()
    val mutedBy = mutableSetOf<String>()
    /** Server time up to which each participant has read the chat. */
    val readUpTo = mutableMapOf<String, Long>()
    val isPrivate get() = type == PRIVATE_CHAT

    fun addMember(userId: String) {
        participants.add(userId)
        memberKeys.getOrPut(userId) { newKeyPair() }
    }

    companion object {
        const val PRIVATE_CHAT = 1
    }
}

class Message(val id: String, val chatId: String, val senderId: String, var payload: JsonObject, val time: Long) {
    val deliveredTo = mutableSetOf<String>()
}

class Call(val id: String, val sessionToken: String, val chatId: String, val callerId: String,
           val participants: List<String>, val video: Boolean, val startAt: Long) {
    val sessionId = "session-" + UUID.randomUUID()
    val tokens = participants.associateWith { "token-" + UUID.randomUUID() }
    var ended = false
}

/** A live websocket of one signed-in session. */
class Connection(val userId: String, val access: String, val socket: WebSocket)

class ServerStore {
    var now: () -> Long = System::currentTimeMillis
    var otpLifetimeMillis = 5 * 60_000L
    var accessTokenLifetimeMillis = 24 * 60 * 60_000L
    var androidBuildVersion: String? = "1.5"
    var iosBuildVersion: String? = "1.5"

    val users = linkedMapOf<String, User>()
    val otps = mutableMapOf<String, Otp>()
    /** Sign-in rounds per phone that ended expired or with too many wrong codes. */
    val failedRounds = mutableMapOf<String, Int>()
    val sessions = mutableListOf<Session>()
    val chats = linkedMapOf<String, Chat>()
    val messages = mutableMapOf<String, Message>()
    val files = mutableMapOf<String, StoredFile>()
    /** HTTP statuses (4xx or 5xx) the next media uploads are refused with, one per upload, in order. */
    val uploadRefusals = mutableListOf<Int>()
    val calls = mutableMapOf<String, Call>()
    val connections = mutableListOf<Connection>()
    /** Event id -> what its sender got back, so a resent event is answered, not applied twice. */
    val answered = mutableMapOf<String, JsonObject>()

    private var lastTime = 0L

    /** Server time for events, strictly increasing so sync pages keep every event's order. */
    fun eventTime(): Long {
        lastTime = maxOf(now(), lastTime + 1)
        return lastTime
    }

    /**
     * A server time as the app keeps message and chat times: nanoseconds since the epoch
     * (app.util.currentTimestamp), so the times the server fills in compare with the clients'.
     */
    fun appTime(serverTime: Long): Long = TimeUnit.MILLISECONDS.toNanos(serverTime)

    fun liveUser(id: String?): User? = users[id]?.takeIf { !it.deleted }

    fun userByPhone(phone: String): User? = users.values.firstOrNull { !it.deleted && it.phone == phone }

    fun sessionByAccess(token: String?): Session? =
        sessions.firstOrNull { it.access == token && it.accessExpiresAt > now() }

    fun isOnline(userId: String) = connections.any { it.userId == userId }

    /** Users who learn of this user's profile changes: chat partners and those with the phone in contacts. */
    fun watchersOf(user: User): Set<String> {
        val ids = linkedSetOf(user.id)
        chats.values.filter { user.id in it.participants }.forEach { ids.addAll(it.participants) }
        users.values.filter { digits(user.phone) in it.contactPhones }.forEach { ids.add(it.id) }
        return ids
    }

    fun unreadCount(chat: Chat, userId: String): Int {
        val readUpTo = chat.readUpTo[userId] ?: 0L
        return messages.values.count { it.chatId == chat.id && it.senderId != userId && it.time > readUpTo }
    }

    fun userJson(user: User, forSelf: Boolean): JsonObject {
        if (user.deleted) return json("id" to user.id, "deleted" to true)
        return json(
            "id" to user.id,
            "phone_number" to user.phone,
            "user_name" to user.userName,
            "name" to user.name,
            "bio" to user.bio,
            "deleted" to false,
            "avatar" to user.avatar?.let { avatarResponse(it) },
            // Only a user's own profile carries the list: the app stores it as its own blocked users.
            "blocked_users" to if (forSelf) json("blocked_users_id" to user.blocked.toList()) else null
        )
    }

    fun displayName(userId: String): String =
        users[userId]?.let { it.name?.takeIf(String::isNotBlank) ?: it.userName ?: it.phone } ?: ""

    fun participantJson(userId: String) =
        json("user_id" to userId, "name" to users[userId]?.name, "user_name" to (users[userId]?.userName ?: ""))

    fun chatAvatarJson(chat: Chat): JsonObject? = files[chat.avatarId]?.let {
        json("id" to it.id, "small_path" to it.path, "medium_path" to it.path, "original_path" to it.path)
    }

    /** Keys a participant receives for a chat: the chat pair, every member's public key, its own private key. */
    fun keysFor(chat: Chat, recipient: String): JsonArray {
        val keys = JsonArray()
        keys.add(keyJson(chat.id, OWNER_CHAT, chat.chatKey, true))
        chat.memberKeys.filterKeys { it in chat.participants }.forEach { (owner, pair) ->
            keys.add(keyJson(owner, OWNER_USER, pair, owner == recipient))
        }
        return keys
    }

    private fun keyJson(owner: String, type: Int, pair: KeyPairHex, withPrivate: Boolean) = json(
        "owner_id" to owner,
        "owner_type" to type,
        "public" to json("id" to pair.id, "key" to pair.public),
        "private" to if (withPrivate) json("id" to pair.id, "key" to pair.private) else null
    )

    /** Records a push for the user's registered token; a user without one gets none, as with a real push service. */
    fun push(userId: String, data: Map<String, String>) {
        val user = liveUser(userId) ?: return
        if (user.pushToken == null) return
        user.pushes.add(data)
        log.info("push to ${user.id} (token ${user.pushToken}): $data")
    }

    companion object {
        const val OWNER_USER = 0
        const val OWNER_CHAT = 1
    }
}

fun avatarResponse(file: StoredFile) =
    json("id" to file.id, "path" to json("small" to file.path, "original" to file.path, "medium" to file.path))

private val random = SecureRandom()

fun randomToken(): String = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }

fun randomDigits(count: Int): String = (1..count).joinToString("") { random.nextInt(10).toString() }

fun digits(phone: String): String = phone.filter(Char::isDigit)

/**
 * An X25519 key pair from the JDK: the same curve and key form as libsodium's crypto_box keys. The
 * raw 32-byte keys are the tails of the X.509 / PKCS#8 encodings.
 */
fun newKeyPair(): KeyPairHex {
    val pair = KeyPairGenerator.getInstance("X25519").generateKeyPair()
    fun tail(bytes: ByteArray) = bytes.copyOfRange(bytes.size - 32, bytes.size).joinToString("") { "%02x".format(it) }
    return KeyPairHex(UUID.randomUUID().toString(), tail(pair.public.encoded), tail(pair.private.encoded))
}

fun json(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (key, value) -> add(key, tree(value)) }
}

fun tree(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Iterable<*> -> JsonArray().apply { value.forEach { add(tree(it)) } }
    else -> throw IllegalArgumentException("no JSON form for $value")
}

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

fun JsonObject.long(key: String): Long? = get(key)?.takeIf { it.isJsonPrimitive }?.asLong

fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean

fun JsonObject.strings(key: String): List<String> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString }.orEmpty()
