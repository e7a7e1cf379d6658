package com.evterex.presentation.main.chat

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AuthManager
import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.chat.blur.SharedPhotoFragment
import app.chat.recipient.list.RecipientsFragment
import app.chat.model.UserUIModel
import app.chat.repository.buildPrivateChatId
import app.chat.router.ChatClient
import app.chat.router.SyncAction
import app.chat.router.WebSocketService
import app.data.local.LocalStorage
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.PhotoMessageOptions
import app.sync.presentation.camera.ChatMediaDirectory
import app.upload.response.ImagePath
import com.evterex.R
import com.evterex.waitUntil
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.MessengerServer
import java.io.File
import java.util.UUID

/**
 * A photo from Bob in the chat screen as the app opens it, against the server replacement: once
 * its row has fetched it, a tap opens it in SharedPhotoFragment's viewer, whose save stores it
 * through DownloadImagesWorker after asking for storage, and whose forward sends it to a recipient picked.
 */
@RunWith(RobolectricTestRunner::class)
class ChatPhotoViewerTest : ChatScreenTestBase("+905550000031", "+905550000032") {


    private val chatId by lazy { buildPrivateChatId(me, bob.id) }
    private val picture by lazy { File(app.cacheDir, "bob.png").apply { writeBytes(ChatActivityTest.Gallery.png()) } }

    @Test
    fun bobsPhotoOpensInTheViewerAndItsSaveStoresIt() {
        val viewer = openBobsPhoto()
        val activity = viewer.requireActivity()
        // Save: the rationale's Allow asks for storage (request 24); once granted, DownloadImagesWorker stores the photo.
        viewer.popupMenu!!.menu.performIdentifierAction(R.id.action_save, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(1))
        val saved = File(ChatMediaDirectory(app).chatDirectory(chatId))
        waitUntil(20_000) { saved.listFiles().orEmpty().any { it.readBytes().contentEquals(picture.readBytes()) } }
    }

    @Test
    fun viewersForwardSendsThePhotoToTheRecipientPicked() {
        // The recipients screen lists the chats and contacts once it may read the contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val viewer = openBobsPhoto()
        val activity = viewer.requireActivity()
        viewer.popupMenu!!.menu.performIdentifierAction(R.id.action_forward, 0)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val recipients = activity.supportFragmentManager.findFragmentById(R.id.container) as RecipientsFragment
        val list = recipients.requireView().findViewById<RecyclerView>(R.id.rvContacts)
        // "Chats": the chat with Bob.
        waitUntil(20_000) { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        recipients.requireView().findViewById<View>(R.id.fabSend).performClick()
        waitUntil(20_000) { server.store.messages.values.any { it.chatId == chatId && it.senderId == me } }
    }

    /** Bob's photo, fetched by its row's download button and opened in the viewer by a tap on the row. */
    private fun openBobsPhoto(): SharedPhotoFragment {
        val id = UUID.randomUUID().toString()
        val image = bob.koin.get<LocalStorage>().uploadImage(chatId, id, picture).blockingGet()
        bob.sender.sendChatMessage(ChatMessageDTO(id, chatId, "", SyncAction.Photo, PhotoMessageOptions(path = ImagePath(image.thumb, image.original))),
            ParticipantDomainEntity(id = me, name = null, userName = ""), null).subscribeOn(Schedulers.io()).blockingAwait()

        val activity = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.ChatActivityIntentBuilder(chatId, null).getActivityIntent(app)).setup().get()
        val chat = activity.supportFragmentManager.findFragmentById(R.id.container) as ChatFragment
        val row = { (chat.findChildView(R.id.rvMessages) as RecyclerView).let { list -> (0 until list.childCount).map(list::getChildAt) }
            .single { it.findViewById<View>(R.id.pbDownloadingCircular) != null } }
        waitUntil(20_000) { runCatching(row).isSuccess }
        // The row's download button fetches the photo; once it is here, a tap on the row opens the viewer.
        row().findViewById<View>(R.id.pbDownloadingCircular).performClick()
        waitUntil(20_000) { row().findViewById<View>(R.id.pbCircular).visibility != View.VISIBLE }
        row().performClick()
        waitUntil(20_000) { activity.supportFragmentManager.findFragmentById(R.id.container) is SharedPhotoFragment }
        val viewer = activity.supportFragmentManager.findFragmentById(R.id.container) as SharedPhotoFragment
        assertEquals(image.original, viewer.requireArguments().getString("photoPath"))
        waitUntil(20_000) { viewer.requireView().findViewById<ImageView>(R.id.image).drawable != null }
        return viewer
    }
}
