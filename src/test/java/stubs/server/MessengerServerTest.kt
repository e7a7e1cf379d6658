package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The server replacement driven with plain OkHttp calls, as the app's clients send them. */
class MessengerServerTest {

    private val server = MessengerServer().start()
    private val http = OkHttpClient()

    @After
    fun stop() = server.shutdown()

    @Test
    fun signInCodeRules() {
        assertEquals(4000, call("POST", "user/code", json("phone_number" to "12", "app_name" to "app")).code)

        var otp = requestCode("+90 555 111 22 33")
        val code = server.smsCode("+905551112233")!!
        val wrong = if (code == "0000") "1111" else "0000"
        assertEquals(4011, call("POST", "user/auth", authBody(otp, wrong)).code)
        assertEquals(4011, call("POST", "user/auth", authBody(otp, wrong)).code)
        assertEquals(4013, call("POST", "user/auth", authBody(otp, wrong)).code)
        // The round is over: even the right code is refused now.
        assertEquals(4014, call("POST", "user/auth", authBody(otp, code)).code)

        otp = requestCode("+905551112233")
        val later = server.store.now() + server.store.otpLifetimeMillis + 1
        server.store.now = { later }
        assertEquals(4012, call("POST", "user/auth", authBody(otp, server.smsCode("+905551112233")!!)).code)

        otp = requestCode("+905551112233")
        val signedIn = call("POST", "user/auth", authBody(otp, server.smsCode("+905551112233")!!)).json!!.asJsonObject
        assertEquals(true, signedIn.bool("is_new"))
        assertEquals("+905551112233", signedIn.getAsJsonObject("user").str("phone_number"))
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        val (_, token) = signIn("+905550000009", "carol")
        val refresh = server.store.sessions.single().refresh
        val later = server.store.now() + server.store.accessTokenLifetimeMillis + 1
        server.store.now = { later }
        assertEquals(4010, call("GET", "user/blockedusers", token = token).code)

        val renewed = call("GET", "user/token/refresh", headers = mapOf("Refresh-Token" to refresh)).json!!.asJsonObject
        assertEquals(200, call("GET", "user/blockedusers", token = renewed.str("access")).status)
        assertEquals(4010, call("GET", "user/token/refresh", headers = mapOf("Refresh-Token" to refresh)).code)
    }

    @Test
    fun eventsReachTheOtherParticipant() {
        val (alice, aliceToken) = signIn("+905550000001", "alice")
        val (bob, bobToken) = signIn("+905550000002", "bob")
        val a = connect(aliceToken)
        val b = connect(bobToken)

        a.send("chat_create", "e1", json("chat_id" to "c1", "participants" to listOf(bob), "chat_type" to 1, "created_at" to 1))
        assertEquals("e1", a.next("chat_create_notify").str("id"))
        val keys = b.next("chat_create_notify").getAsJsonObject("payload").getAsJsonArray("keys").map { it.asJsonObject }
        assertTrue(keys.single { it.str("owner_id") == bob }.get("private").isJsonObject)
        assertTrue(keys.single { it.str("owner_id") == alice }.get("private").isJsonNull)

        a.send("message_send", "e2", json("message_id" to "m1", "chat_id" to "c1", "message_type" to 1, "options" to "00ff"))
        val sent = b.next("message_send_notify").getAsJsonObject("payload")
        assertEquals(alice, sent.str("sender_id"))
        assertEquals(1L, sent.long("unread"))

        b.send("message_delivered", "e3", json("message_id" to "m1"))
        assertEquals("m1", a.next("message_delivered_notify").getAsJsonObject("payload").str("message_id"))

        b.send("client_sync", "e4", json("last_available_ts" to 0))
        val page = b.next("client_sync_notify").getAsJsonObject("payload")
        assertEquals(listOf("chat_create", "message_send"),
            page.getAsJsonArray("events").map { it.asJsonObject.str("type") }.filter { !it!!.startsWith("user_") && it != "contact_registered" })
        assertEquals(1L, page.getAsJsonArray("unread_chats").single().asJsonObject.long("count"))

        b.send("message_edit", "e5", json("message_id" to "m1", "chat_id" to "c1", "message_type" to 1, "options" to "11"))
        val error = b.next("error_notify")
        assertEquals("e5", error.str("id"))
        assertEquals(4000L, error.getAsJsonObject("payload").long("code"))
    }

    @Test
    fun chatFilesReachTheUploaderAndParticipantsOnly() {
        val (_, aliceToken) = signIn("+905550000003", "dave")
        val (_, bobToken) = signIn("+905550000004", "erin")
        val bytes = byteArrayOf(1, 2, 3, 4)
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("image", "image.jpg", RequestBody.create(MediaType.parse("image/*"), bytes)).build()
        val uploaded = execute(Request.Builder().url(server.baseUrl + "media/chat/c9/image").header("Access-Token", aliceToken).post(form).build())
        val url = uploaded.json!!.asJsonObject.getAsJsonObject("path").str("original")!!

        val own = http.newCall(Request.Builder().url(url).header("Access-Token", aliceToken).build()).execute()
        assertTrue(own.body()!!.bytes().contentEquals(bytes))
        assertEquals(404, http.newCall(Request.Builder().url(url).header("Access-Token", bobToken).build()).execute().code())

        val wrongKey = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("photo", "image.jpg", RequestBody.create(MediaType.parse("image/*"), bytes)).build()
        assertEquals(4004, execute(Request.Builder().url(server.baseUrl + "media/chat/c9/image").header("Access-Token", aliceToken).post(wrongKey).build()).code)
    }

    // Helpers

    private class Reply(val status: Int, val json: JsonElement?) {
        val code get() = (json as? JsonObject)?.long("code")?.toInt()
    }

    private fun call(method: String, path: String, body: JsonObject? = null, token: String? = null, headers: Map<String, String> = emptyMap()): Reply {
        val request = Request.Builder().url(server.baseUrl + path)
            .method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), it.toString()) })
        token?.let { request.header("Access-Token", it) }
        headers.forEach { (name, value) -> request.header(name, value) }
        return execute(request.build())
    }

    private fun execute(request: Request): Reply = http.newCall(request).execute().use { response ->
        val text = response.body()!!.string()
        Reply(response.code(), if (text.isBlank()) null else JsonParser().parse(text))
    }

    private fun requestCode(phone: String) =
        call("POST", "user/code", json("phone_number" to phone, "app_name" to "app")).json!!.asJsonObject.str("otp_id")!!

    private fun authBody(otpId: String, code: String) = json("otp_id" to otpId, "code" to code, "device" to json(
        "name" to "test", "vendor_id" to "v", "vendor_name" to "robolectric", "os_name" to "android", "os_version" to "15"))

    /** Signs in and creates the profile; gives the user id and access token. */
    private fun signIn(phone: String, userName: String): Pair<String, String> {
        val otp = requestCode(phone)
        val auth = call("POST", "user/auth", authBody(otp, server.smsCode(phone)!!)).json!!.asJsonObject
        val token = auth.getAsJsonObject("token").str("access")!!
        assertEquals(200, call("POST", "user/profile", json("user_name" to userName, "name" to userName, "bio" to null), token).status)
        return auth.getAsJsonObject("user").str("id")!! to token
    }

    private inner class Client(token: String) : WebSocketListener() {
        val received = LinkedBlockingQueue<JsonObject>()
        val socket: WebSocket = http.newWebSocket(Request.Builder().url(server.webSocketUrl).header("Access-Token", token).build(), this)

        override fun onMessage(webSocket: WebSocket, text: String) {
            received.add(JsonParser().parse(text).asJsonObject)
        }

        fun send(type: String, id: String, payload: JsonObject) {
            socket.send(json("payload" to payload, "type" to type, "id" to id, "timestamp" to 1L).toString())
        }

        /** The next event of this type, skipping others. */
        fun next(type: String): JsonObject {
            while (true) {
                val event = received.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no $type")
                if (event.str("type") == type) return event
            }
        }
    }

    private fun connect(token: String): Client {
        val client = Client(token)
        // The server registers the connection on open; a status request answered proves it is live.
        client.send("user_statuses", "probe", json("users" to emptyList<String>()))
        client.next("user_statuses_notify")
        return client
    }
}
