// A replacement for the messenger app's own server (which can't be had), written from the app's calls:
// every endpoint of its Retrofit interfaces (app/api/user/UserApi, UpdateApi, app/user/api/UserApi,
// app/chat/upload/ChatMediaApi, app/contacts/api/ContactsApi), the call API, media downloads and
// the websocket (EventRelay), under <base>/api/v1/. OkHttp's MockWebServer carries HTTP and the
// websocket upgrade; a Dispatcher does the work on the in-memory ServerStore.
// Sending the SMS code is a sign-in service: here the server makes a code per request, logs it and
// hands it to a test through smsCode(phone).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.TimeUnit

class MessengerServer {

    val store = ServerStore()
    val relay = EventRelay(store)
    private val web = MockWebServer()

    val port get() = web.port
    val baseUrl get() = "http://127.0.0.1:$port/api/v1/"
    val webSocketUrl get() = "ws://127.0.0.1:$port/api/v1/ws"

    fun start(port: Int = 0): MessengerServer {
        web.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // MockWebServer also queues every request for takeRequest(); drop it, this server runs long.
                web.takeRequest(0, TimeUnit.MILLISECONDS)
                return serve(request)
            }
        })
        web.start(InetAddress.getByName("127.0.0.1"), port)
        log.info("messenger server replacement at $baseUrl, websocket $webSocketUrl")
        return this
    }

    fun shutdown() = web.shutdown()

    /** How many of the next profile reads fail with a 500, as a server in trouble answers (set under the store's lock). */
    var profileReadsToRefuse = 0

    /** The SMS code last sent to this phone number (what the user would read from the SMS). */
    fun smsCode(phone: String): String? = synchronized(store) {
        store.otps.values.filter { it.phone == normalizePhone(phone) && !it.closed }.maxByOrNull { it.createdAt }?.code
    }

    /** The pushes the server sent to this user's registered token, as FCM data maps. */
    fun pushes(userId: String): List<Map<String, String>> = synchronized(store) { store.users[userId]?.pushes?.toList().orEmpty() }

    private fun serve(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(ApiError(404, 404, "Not Found"))
        val segments = url.pathSegments()
        if (segments.size < 3 || segments[0] != "api" || segments[1] != "v1") return error(ApiError(404, 404, "Not Found"))
        val path = segments.drop(2)
        return try {
            synchronized(store) { route(request, request.method ?: "", path) }
        } catch (e: ApiError) {
            error(e)
        } catch (e: RuntimeException) {
            // Unreadable JSON or a field of the wrong kind.
            log.info("bad request ${request.method} ${request.path}: $e")
            error(ApiError(400, 4002, "Invalid request. Can't parse request body."))
        }
    }

    private fun route(request: RecordedRequest, method: String, path: List<String>): MockResponse {
        val route = "$method ${path.joinToString("/")}"
        return when {
            route == "GET update" -> ok(json("ios_build_version" to store.iosBuildVersion, "android_build_version" to store.androidBuildVersion))
            route == "POST user/code" -> requestCode(body(request))
            route == "POST user/auth" -> auth(body(request))
            route == "GET user/token/refresh" -> refresh(request.getHeader("Refresh-Token"))
            route == "GET ws" -> {
                val session = session(request)
                MockResponse().withWebSocketUpgrade(relay.listener(session.userId, session.access))
            }
            else -> authorized(request, method, path, route, session(request))
        }
    }

    private fun authorized(request: RecordedRequest, method: String, path: List<String>, route: String, session: Session): MockResponse {
        val me = store.users.getValue(session.userId)
        return when {
            route == "POST user/notification_token" -> {
                me.pushToken = body(request).getAsJsonObject("push_token")?.str("token")
                done()
            }
            route == "GET user/logout" -> {
                store.sessions.remove(session)
                me.pushToken = null
                closeSockets { it.access == session.access }
                done()
            }
            route == "DELETE user/profile" -> deleteProfile(me)
            route == "POST user/profile" -> saveProfile(me, body(request))
            route == "POST user/exist" -> {
                val name = body(request).str("user_name") ?: throw invalid("user_name is missing")
                ok(json("exist" to (store.users.values.any { !it.deleted && it.id != me.id && it.userName.equals(name, ignoreCase = true) })))
            }
            route == "POST user/profiles" -> ok(JsonArray().apply {
                body(request).strings("users_id").mapNotNull { store.users[it] }.forEach { add(store.userJson(it, it == me)) }
            })
            method == "GET" && path.size == 3 && path[0] == "user" && path[2] == "profile" -> {
                if (profileReadsToRefuse > 0) {
                    profileReadsToRefuse--
                    throw ApiError(500, 500, "Internal Server Error")
                }
                val user = store.liveUser(path[1]) ?: throw ApiError(404, 4015, "User profile not found.")
                ok(store.userJson(user, user == me))
            }
            route == "POST media/user/avatar" -> {
                me.avatar = saveFile(request, me, null, "avatar", "avatar")
                profileChanged(me)
                ok(avatarResponse(me.avatar!!))
            }
            route == "POST user/blockedusers" -> {
                me.blocked.addAll(body(request).strings("blocked_users_id").filter { it != me.id && store.users.containsKey(it) })
                done()
            }
            route == "DELETE user/blockedusers" -> {
                me.blocked.removeAll(body(request).strings("blocked_users_id").toSet())
                done()
            }
            route == "GET user/blockedusers" -> ok(JsonArray().apply { me.blocked.mapNotNull { store.users[it] }.forEach { add(store.userJson(it, false)) } })
            route == "POST user/contacts" -> {
                val phones = body(request).strings("contacts").map(::digits).filter { it.length >= 7 }
                me.contactPhones.addAll(phones)
                ok(JsonArray().apply {
                    store.users.values.filter { u -> !u.deleted && u != me && phones.any { matches(u.phone, it) } }
                        .forEach { add(store.userJson(it, false)) }
                })
            }
            method == "POST" && path.size == 4 && path[0] == "media" && path[1] == "chat" -> upload(request, me, path[2], path[3])
            method == "GET" && path.size == 5 && path[0] == "media" -> download(me, path)
            method == "POST" && path.size == 2 && path[0] == "call" -> initCall(me, path[1], body(request))
            method == "POST" && path.size == 3 && path[0] == "call" && path[2] == "end" -> endCall(me, path[1], body(request))
            else -> throw ApiError(404, 404, "Not Found")
        }
    }

    // Sign-in: user/code makes a code, user/auth checks it (app/confirmcode cases: invalid, expired,
    // three wrong tries, and a phone blocked after ten failed rounds).

    private fun requestCode(body: JsonObject): MockResponse {
        val phone = normalizePhone(body.str("phone_number") ?: "")
        if (!phone.matches(Regex("\\+?[0-9]{7,15}"))) throw ApiError(400, 4000, "Invalid request. JSON field validation error")
        if ((store.failedRounds[phone] ?: 0) >= MAX_FAILED_ROUNDS) throw ApiError(409, 4016, "User Profile is blocked.")
        // A new code replaces any earlier one for the phone.
        store.otps.values.filter { it.phone == phone }.forEach { it.closed = true }
        val otp = Otp(UUID.randomUUID().toString(), phone, randomDigits(CODE_LENGTH), store.now())
        store.otps[otp.id] = otp
        log.info("SMS code for $phone: ${otp.code} (otp_id ${otp.id})")
        return ok(json("otp_id" to otp.id))
    }

    private fun auth(body: JsonObject): MockResponse {
        val otp = store.otps[body.str("otp_id")]?.takeIf { !it.closed } ?: throw ApiError(409, 4014, "OTP not found. Please request new one.")
        if ((store.failedRounds[otp.phone] ?: 0) >= MAX_FAILED_ROUNDS) throw ApiError(409, 4016, "User Profile is blocked.")
        if (store.now() - otp.createdAt > store.otpLifetimeMillis) {
            failRound(otp)
            throw ApiError(409, 4012, "OTP was expired. Please request new one.")
        }
        if (body.str("code") != otp.code) {
            otp.attempts++
            if (otp.attempts >= MAX_ATTEMPTS) {
                failRound(otp)
                throw ApiError(409, 4013, "OTP attempts was exceeded. Please request new one.")
            }
            throw ApiError(409, 4011, "User entered invalid OTP.")
        }
        otp.closed = true
        store.failedRounds.remove(otp.phone)
        val user = store.userByPhone(otp.phone) ?: User(UUID.randomUUID().toString(), otp.phone).also { store.users[it.id] = it }
        val session = Session(user.id, randomToken(), randomToken(), store.now() + store.accessTokenLifetimeMillis)
        store.sessions.add(session)
        return ok(json("is_new" to (user.userName == null), "user" to store.userJson(user, true),
            "token" to json("access" to session.access, "refresh" to session.refresh)))
    }

    private fun failRound(otp: Otp) {
        otp.closed = true
        store.failedRounds[otp.phone] = (store.failedRounds[otp.phone] ?: 0) + 1
    }

    private fun refresh(refreshToken: String?): MockResponse {
        val session = store.sessions.firstOrNull { it.refresh == refreshToken } ?: throw ApiError(401, 4010, "Invalid Token.")
        session.access = randomToken()
        session.refresh = randomToken()
        session.accessExpiresAt = store.now() + store.accessTokenLifetimeMillis
        return ok(json("access" to session.access, "refresh" to session.refresh))
    }

    private fun session(request: RecordedRequest): Session =
        store.sessionByAccess(request.getHeader("Access-Token"))?.takeIf { store.liveUser(it.userId) != null }
            ?: throw ApiError(401, 4010, "Invalid Token.")

    // Profile

    private fun saveProfile(me: User, body: JsonObject): MockResponse {
        val userName = body.str("user_name")?.trim() ?: throw invalid("user_name is missing")
        if (!userName.matches(Regex("[A-Za-z0-9_.]{1,32}"))) throw invalid("user_name is not valid")
        if (store.users.values.any { !it.deleted && it != me && it.userName.equals(userName, ignoreCase = true) }) {
            throw ApiError(409, 4000, "user_name is taken")
        }
        val registering = me.userName == null
        me.userName = userName
        me.name = body.str("name")
        me.bio = body.str("bio")
        if (registering) {
            val watchers = store.users.values.filter { it != me && !it.deleted && digits(me.phone) in it.contactPhones }.map { it.id }
            relay.send(watchers, "contact_registered", UUID.randomUUID().toString(), null) { json("user_id" to me.id) }
        }
        profileChanged(me)
        return ok(store.userJson(me, true))
    }

    private fun profileChanged(me: User) =
        relay.send(store.watchersOf(me), "user_profile_updated", UUID.randomUUID().toString(), null) { json("user_id" to me.id) }

    private fun deleteProfile(me: User): MockResponse {
        val watchers = store.watchersOf(me) - me.id
        me.deleted = true
        me.pushToken = null
        store.sessions.removeAll { it.userId == me.id }
        closeSockets { it.userId == me.id }
        relay.send(watchers, "user_profile_deleted", UUID.randomUUID().toString(), null) { json("user_id" to me.id) }
        return done()
    }

    // Media: uploads for a chat (also before its chat_create arrives: the app uploads a group
    // avatar first) and downloads for its participants or the uploader.

    private fun upload(request: RecordedRequest, me: User, chatId: String, kind: String): MockResponse {
        val chat = store.chats[chatId]
        if (chat != null && me.id !in chat.participants) throw ApiError(404, 404, "Not Found")
        store.uploadRefusals.removeFirstOrNull()?.let { throw ApiError(it, it, "Upload refused.") }
        return when (kind) {
            "avatar" -> ok(avatarResponse(saveFile(request, me, chatId, "avatar", "avatar")))
            "image", "gif" -> {
                val file = saveFile(request, me, chatId, kind, "image")
                ok(json("path" to json("small" to file.path, "original" to file.path)))
            }
            "video" -> {
                val parts = multipart(request)
                val video = keep(parts, "video", me, chatId, "video", request)
                val thumb = parts.firstOrNull { it.name == "image" }?.let { keep(parts, "image", me, chatId, "thumb", request) }
                ok(json("path" to json("video" to video.path, "thumbnail" to thumb?.path), "video_size" to video.bytes.size))
            }
            "file", "audio" -> ok(json("path" to saveFile(request, me, chatId, kind, kind).path))
            else -> throw ApiError(404, 404, "Not Found")
        }
    }

    private fun saveFile(request: RecordedRequest, me: User, chatId: String?, part: String, defaultName: String) =
        keep(multipart(request), part, me, chatId, defaultName, request)

    private fun keep(parts: List<Part>, name: String, me: User, chatId: String?, defaultName: String, request: RecordedRequest): StoredFile {
        val part = parts.firstOrNull { it.name == name } ?: throw ApiError(400, 4004, "Invalid request. Wrong multipart file key.")
        if (part.bytes.size() > MAX_FILE_BYTES) throw ApiError(400, 4003, "Invalid request. File size limit exceeded.")
        val id = UUID.randomUUID().toString()
        val fileName = (part.fileName ?: defaultName).substringAfterLast('/').ifBlank { defaultName }
        val folder = if (chatId == null) "media/user/avatar" else "media/chat/$chatId"
        val host = request.getHeader("Host") ?: "127.0.0.1:$port"
        val path = "http://$host/api/v1/$folder/$id/" + java.net.URLEncoder.encode(fileName, "UTF-8").replace("+", "%20")
        return StoredFile(id, me.id, chatId, fileName, part.contentType ?: "application/octet-stream", part.bytes.toByteArray(), path)
            .also { store.files[id] = it }
    }

    private fun download(me: User, path: List<String>): MockResponse {
        val file = store.files[path[3]] ?: throw ApiError(404, 404, "Not Found")
        val chat = store.chats[file.chatId]
        val allowed = file.chatId == null || file.ownerId == me.id || (chat != null && me.id in chat.participants)
        if (!allowed) throw ApiError(404, 404, "Not Found")
        return MockResponse().setHeader("Content-Type", file.contentType).setBody(Buffer().write(file.bytes))
    }

    // Calls: the app's media goes through OpenTok; the server opens a session (stand-in ids and
    // tokens), rings the callees by push and, when the call ends, tells the others and posts the
    // call into the chat.

    private fun initCall(me: User, sessionToken: String, body: JsonObject): MockResponse {
        val chat = store.chats[body.str("chat_id")]?.takeIf { me.id in it.participants } ?: throw ApiError(404, 404, "Not Found")
        val asked = body.strings("participants").filter { it in chat.participants && it != me.id }
        val callees = asked.ifEmpty { chat.participants.filter { it != me.id } }
        val call = Call(UUID.randomUUID().toString(), sessionToken, chat.id, me.id, listOf(me.id) + callees,
            body.bool("video") ?: false, store.now())
        store.calls[call.id] = call
        for (callee in callees) {
            if (store.users[callee]?.blocked?.contains(me.id) == true) continue
            store.push(callee, mapOf("type" to "call", "payload" to callJson(call, callee, store.displayName(me.id)).toString()))
        }
        val calleeName = if (chat.isPrivate) store.displayName(callees.first()) else chat.name ?: ""
        return ok(callJson(call, me.id, calleeName))
    }

    private fun callJson(call: Call, to: String, calleeValue: String) = json(
        "call_id" to call.id, "chat_id" to call.chatId,
        "opentok" to json("session_id" to call.sessionId, "api_key" to OPENTOK_API_KEY, "token" to call.tokens.getValue(to)),
        "video" to call.video, "callee_value" to calleeValue, "start_at" to call.startAt, "participants" to call.participants
    )

    private fun endCall(me: User, callId: String, body: JsonObject): MockResponse {
        // The caller may end a call by its own session token before the call id reached it.
        val call = store.calls[callId] ?: store.calls.values.firstOrNull { it.sessionToken == callId && it.callerId == me.id }
            ?: throw ApiError(404, 404, "Not Found")
        if (me.id !in call.participants) throw ApiError(404, 404, "Not Found")
        if (call.ended) return done()
        call.ended = true
        val options = json("reason" to (body.str("reason") ?: ""), "chat_id" to call.chatId, "caller_id" to call.callerId,
            "call_id" to call.id, "session_id" to call.sessionId, "duration" to (body.long("duration") ?: 0L),
            "caller_username" to store.displayName(call.callerId), "video" to call.video)
        call.participants.filter { it != me.id }.forEach { store.push(it, mapOf("type" to "end_call", "payload" to options.toString())) }
        val chat = store.chats[call.chatId] ?: return done()
        val messageId = UUID.randomUUID().toString()
        val time = store.eventTime()
        val payload = json("message_id" to messageId, "message_type" to CALL_MESSAGE_TYPE, "original_message_type" to CALL_MESSAGE_TYPE,
            "sender_id" to call.callerId, "chat_id" to chat.id, "created_at" to store.appTime(time), "unread" to 0,
            "options" to options.toString(), "is_forwarded" to false)
        store.messages[messageId] = Message(messageId, chat.id, call.callerId, payload, time)
        relay.send(chat.participants, "message_send", UUID.randomUUID().toString(), null) { to ->
            payload.deepCopy().apply { addProperty("unread", if (to == call.callerId) 0 else store.unreadCount(chat, to)) }
        }
        return done()
    }

    // Helpers

    private fun closeSockets(which: (Connection) -> Boolean) {
        store.connections.filter(which).forEach { it.socket.close(1000, "signed out") }
        store.connections.removeAll(which)
    }

    private fun body(request: RecordedRequest): JsonObject {
        val text = request.body.readUtf8()
        return if (text.isBlank()) JsonObject() else JsonParser().parse(text).asJsonObject
    }

    private fun invalid(description: String) = ApiError(400, 4000, "Invalid request. JSON field validation error: $description")

    private fun ok(body: com.google.gson.JsonElement) =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun done() = MockResponse().setResponseCode(204)

    private fun error(e: ApiError) = MockResponse().setResponseCode(e.status).setHeader("Content-Type", "application/json")
        .setBody(json("code" to e.code, "description" to e.description).toString())

    class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteString)

    /** Splits a multipart/form-data body (what Retrofit's @Multipart methods send) into its parts. */
    private fun multipart(request: RecordedRequest): List<Part> {
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(request.getHeader("Content-Type") ?: "")?.groupValues?.get(1)
            ?: throw ApiError(400, 4001, "Invalid request. Can't read request body.")
        val body = request.body.readByteString()
        val delimiter = ByteString.encodeUtf8("\r\n--$boundary")
        // Prefixing CRLF lets the first delimiter be found like the others.
        val all = Buffer().writeUtf8("\r\n").write(body).readByteString()
        val parts = mutableListOf<Part>()
        var at = all.indexOf(delimiter)
        while (at >= 0) {
            val start = at + delimiter.size()
            if (all.rangeEquals(start, ByteString.encodeUtf8("--"), 0, 2)) break
            val next = all.indexOf(delimiter, start)
            if (next < 0) break
            val part = all.substring(start + 2, next)
            val headerEnd = part.indexOf(ByteString.encodeUtf8("\r\n\r\n"))
            if (headerEnd >= 0) {
                val headers = part.substring(0, headerEnd).utf8()
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                val type = Regex("(?im)^content-type:\\s*(.+)$").find(headers)?.groupValues?.get(1)?.trim()
                if (name != null) parts.add(Part(name, fileName, type, part.substring(headerEnd + 4)))
            }
            at = next
        }
        return parts
    }

    companion object {
        const val CODE_LENGTH = 4
        const val MAX_ATTEMPTS = 3
        const val MAX_FAILED_ROUNDS = 10
        const val MAX_FILE_BYTES = 50 * 1024 * 1024
        /** The message type of a call entry in a chat (the chat list's call row). */
        const val CALL_MESSAGE_TYPE = 6
        /**
         * This is a fixed key that OpenTok's service never issued, unlike the API key a server
         * gets from OpenTok, so the app's OpenTok client cannot open a real session with it.
         */
        const val OPENTOK_API_KEY = "local-opentok-key"

        fun normalizePhone(phone: String): String = phone.filter { it.isDigit() || it == '+' }

        /** Same number, also when the address book entry lacks the country code. */
        fun matches(phone: String, contact: String): Boolean {
            val own = digits(phone)
            return own == contact || (contact.length >= 7 && own.endsWith(contact))
        }
    }
}

/** Starts the server by itself: `[port]` (default: a free one); prints where it listens and runs until killed. */
fun main(args: Array<String>) {
    val server = MessengerServer().start(args.firstOrNull()?.toInt() ?: 0)
    println("Messenger server replacement (stands in for the app's own server), port ${server.port}")
    println("base URL:      ${server.baseUrl}")
    println("websocket URL: ${server.webSocketUrl}")
}
