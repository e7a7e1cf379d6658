/*
 * Sets up users and chats on a MessengerServer for the call tests. signIn goes through the real
 * sign-in API: it requests a code, reads that code back from the server, authenticates, and
 * registers a push token so the server can push to the user. It then returns the user's id with a
 * VoIpCallRepository built on a client that carries the user's token. chatOf writes a private chat
 * straight into the server's store rather than going through the API.
 */
package app.voip.video

import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.auth.push.AppToken
import app.auth.push.SendPushTokenPayload
import app.voip.model.CallApi
import com.evterex.retrofit
import stubs.server.Chat
import stubs.server.MessengerServer
import java.util.UUID

/**
 * The server replacement for the call tests: users signed in with a push token, a private chat
 * between them, and each user's call API as the app builds it (Retrofit, Access-Token header).
 */
class CallTestServer {
    val server = MessengerServer().start()

    class Member(val id: String, val calls: VoIpCallRepository)

    fun signIn(phone: String, name: String): Member {
        val users = retrofit(null).create(UserApi::class.java)
        // The server hands out the SMS code directly, so no message is read.
        val otpId = users.requestCode(CodeRequest(phone, "app")).blockingGet().otpId!!
        val auth = users.auth(AuthRequest(otpId, server.smsCode(phone)!!, DeviceInfo(name, name, "robolectric", "Android", "15")))
            .blockingGet()
        val token = auth.token!!.access!!
        // The push token is registered so that the server has somewhere to send call pushes for
        // this user.
        retrofit(token).create(UserApi::class.java)
            .sendPushToken(SendPushTokenPayload(AppToken("firebase", "push-$name"), AppToken("firebase", "push-$name")))
            .blockingAwait()
        return Member(auth.user!!.id!!, VoIpCallRepository(retrofit(token).create(CallApi::class.java)))
    }

    fun chatOf(vararg members: Member): String {
        // The first member is recorded as the chat's creator and is also added as a member below,
        // like every other member.
        val chat = Chat(UUID.randomUUID().toString(), null, null, Chat.PRIVATE_CHAT, null, members[0].id, 0)
        members.forEach { chat.addMember(it.id) }
        server.store.chats[chat.id] = chat
        return chat.id
    }

    fun shutdown() = server.shutdown()

    /**
     * The token is given as a supplier, and null gives a client with no token, as used for the
     * sign-in calls.
     */
    private fun retrofit(token: String?) = server.retrofit { token }
}
