package com.evterex.presentation.main.chat

// PENDING (helper "chat"): move to src/test/java/com/evterex/presentation/main/chat/ once ChatActivity,
// ChatFragment, ChatViewModel (+ its Koin factory) and ChatMessageSender are in the build.

import android.content.Intent
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import app.sync.ViewIds
import com.evterex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.data.model.ChatsDbEntity
import com.evterex.data.db.AppDatabase
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Opens a chat as the chat list does and sends a text from its input. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    // App.onCreate starts Koin for every test.
    @After
    fun tearDown() = stopKoin()

    @Test
    fun openChatShowsFragmentAndSendsText() {
        val context = RuntimeEnvironment.getApplication()
        // What the manifest's WorkManager initializer does on a device (Robolectric starts no providers).
        Robolectric.setupContentProvider(androidx.work.impl.WorkManagerInitializer::class.java)
        // The chat is stored, as it is when the chat list opens it.
        kotlin.concurrent.thread {
            GlobalContext.get().get<AppDatabase>().chatsDao()
                .addChat(ChatsDbEntity("chat-1", "chat chat-1", 2, true, 1, 2, 1, null, null, "me", false, null, false, false))
        }.join()
        val intent: Intent = ChatActivity.ChatActivityIntentBuilder("chat-1", null).getActivityIntent(context)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(fragment is ChatFragment)
        fragment as ChatFragment
        (fragment.findChildView(ViewIds.etMessage) as EditText).setText("hello")
        fragment.findChildView(R.id.btnSend)!!.performClick()
        // The message is stored locally first (on Rx's io thread): it reaches the list through messageLiveData.
        fun texts() = fragment.viewModel.messageLiveData.value.orEmpty().mapNotNull {
            (it.options as? app.message.options.TextMessageOptions)?.message
        }
        val deadline = System.currentTimeMillis() + 10_000
        while ("hello" !in texts() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val texts = texts()
        assertTrue(texts.toString(), "hello" in texts)
        assertEquals("", (fragment.findChildView(ViewIds.etMessage) as EditText).text.toString())
    }
}
