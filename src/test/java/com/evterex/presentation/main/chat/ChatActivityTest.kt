/*
 * Drives ChatActivity through ChatScreenTestBase, using its app, server, me and the second client
 * bob. Tests open the chat the way the app does (open), act on the ChatFragment's views, then wait
 * for the effect. It shows up in the fragment's messageLiveData or row views, or on bob's side
 * through bob.message and server.store.files. Picked attachments come from the nested Gallery
 * ContentProvider through pick. Voice notes come through recordVoice, which writes the recorded
 * bytes and a duration itself. The file's own waitUntil advances the main looper in 20 ms steps
 * and sleeps 50 ms between checks, for up to 20 s, so that both looper work and background workers
 * can progress.
 */
package com.evterex.presentation.main.chat

import android.content.ClipboardManager
import android.Manifest
import android.app.Activity
import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import app.message.options.VoiceMessageOptions
import app.audio.MediaAudioPlayer
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import ly.img.android.PESDKAutoInit
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import org.junit.Assert.assertThrows
import org.robolectric.annotation.GraphicsMode
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.chat.blur.SharedPhotoFragment
import app.message.options.PhotoMessageOptions
import app.message.options.FileMessageOptions
import app.util.downloadDirectoryPath
import app.data.local.LocalStorage
import app.sync.presentation.camera.ChatMediaDirectory
import app.upload.response.ImagePath
import com.google.gson.Gson
import java.io.File
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AuthManager
import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.chat.model.ChatMessage
import app.chat.model.UserUIModel
import app.chat.repository.buildPrivateChatId
import app.chat.router.ChatClient
import app.chat.router.SyncAction
import app.chat.router.WebSocketService
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.TextMessageOptions
import app.sync.ViewIds
import com.evterex.R
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.util.UUID

/**
 * The chat screen as the app opens it, signed in against the server replacement, with Bob (a
 * second client) on the other side: text out, text in, the long-press options on a message, and
 * attachments through their workers (photos, files and voice notes, up and down), and a picked photo edited in
 * the photo editor (behind its licence check) coming back to the preview.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest : ChatScreenTestBase("+905550000011", "+905550000012") {


    @Test
    fun openChatShowsFragmentAndSendsText() {
        // A null chat id opens the chat from the contacts side with bob's user model, before any
        // chat exists.
        val fragment = open(null)
        val sent = send(fragment, "hello")

        // After sending, the input must be empty again.
        assertEquals("", (fragment.findChildView(ViewIds.etMessage) as EditText).text.toString())
        waitUntil { bob.message(sent.messageId) != null }
        // bob's copy carries me as its userId, so the server kept the sender.
        assertEquals(me, bob.message(sent.messageId)!!.userId)
    }

    @Test
    fun textFromTheOtherUserShowsInTheChat() {
        val id = UUID.randomUUID().toString()
        val chatId = buildPrivateChatId(me, bob.id)
        // bob sends into the private chat id built from both ids. The ParticipantDomainEntity
        // passed is me, the recipient.
        bob.sender.sendChatMessage(ChatMessageDTO(id, chatId, "hi there", SyncAction.Text, TextMessageOptions("hi there")),
            ParticipantDomainEntity(id = me, name = null, userName = ""), null).subscribeOn(Schedulers.io()).blockingAwait()

        // Opened from the chat list, by the chat id the app stored when Bob's first message came.
        val fragment = open(chatId)
        // The message reaches the open chat through sync after it opens, so the test waits for it.
        waitUntil { messages(fragment).any { it.messageId == id } }
        // The cast succeeds only if the incoming message was stored with text options.
        assertEquals("hi there", (messages(fragment).first { it.messageId == id }.options as TextMessageOptions).message)
    }

    @Test
    fun longPressOffersReplyCopyEditAndDelete() {
        val fragment = open(null)
        val sent = send(fragment, "first words")

        // The whole list is compared, so both the set of options and their order must match.
        assertEquals(listOf(R.string.btn_reply, R.string.btn_forward, R.string.btn_copy, R.string.btn_edit, R.string.btn_delete)
            .map(app::getString), longPress(fragment, "first words").items())
        // Each choice closes its dialog, so every action starts from a fresh long press.
        longPress(fragment, "first words").choose(R.string.btn_copy)
        assertEquals("first words", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        // Edit puts the original text back into the input. Sending then changes that message
        // instead of adding one, which bob sees as isEdited.
        longPress(fragment, "first words").choose(R.string.btn_edit)
        val input = fragment.findChildView(ViewIds.etMessage) as EditText
        assertEquals("first words", input.text.toString())
        input.setText("second words")
        fragment.findChildView(R.id.btnSend)!!.performClick()
        waitUntil { bob.message(sent.messageId)?.isEdited == true }

        // The list rebinds the edited row asynchronously, so the test waits for the new text
        // before pressing it.
        waitUntil { shown(fragment).any { it.text.toString() == "second words" } }
        longPress(fragment, "second words").choose(R.string.btn_delete)
        // Delete enters selection mode with that message selected instead of removing it at once.
        assertTrue(fragment.selectionMode.isEnabled)
        assertEquals(1, fragment.messageAdapter!!.selectedItems.size)
    }

    @Test
    fun photoFromTheGalleryGoesUpThroughUploadImagesWorker() {
        val fragment = open(null)
        // The picker hands back a picture; the preview's send button returns it to the chat.
        pick(fragment, R.string.text_gallery, "picked.png")
        // The preview is a SharedPhotoFragment placed in the activity's container over the chat.
        val preview = fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.container) as SharedPhotoFragment
        preview.requireView().findViewById<android.view.View>(R.id.fabSend).performClick()
        waitUntil { messages(fragment).any { it.options is PhotoMessageOptions } }
        val photo = messages(fragment).first { it.options is PhotoMessageOptions }

        waitUntil { bob.message(photo.messageId) != null }
        // path.original in bob's decoded options is the server path of the uploaded picture. It
        // also serves as the assertion message, so a failure shows it.
        val uploaded = Gson().fromJson(bob.message(photo.messageId)!!.options, PhotoMessageOptions::class.java).path.original
        // ownerId equal to me shows the upload was made under the signed-in user.
        assertTrue(uploaded, server.store.files.values.any { it.path == uploaded && it.ownerId == me })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoEditedInTheEditorComesBackToThePreviewAndIsSent() {
        val fragment = open(null)
        val activity = fragment.requireActivity()
        pick(fragment, R.string.text_gallery, "picked.png")
        val preview = activity.supportFragmentManager.findFragmentById(R.id.container) as SharedPhotoFragment
        // The editor runs behind the licence check, as the SDK's init leaves it.
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) { Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init") }
        // Storage is granted since the gallery asked for it: the editor opens at once.
        preview.requireView().findViewById<android.view.View>(R.id.tvEdit).performClick()
        // The shadow keeps the started intent and its request, so the editor's result can be sent
        // back with receiveResult.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PhotoEditorActivity::class.java.name, started.intent.component!!.className)
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The flip is set on the editor's TransformSettings state directly rather than through its
        // controls.
        editor.settings.getStateModel(TransformSettings::class.java).setHorizontalFlip(true)
        editor.findViewById<android.view.View>(R.id.brivatix_editor_accept).performClick()
        waitUntil { editor.isFinishing }

        // receiveResult delivers the editor's result code and intent to the chat activity as its
        // activity result for that request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // RESULT_IMAGE_URI in the editor's result is the edited file, and the preview must have
        // switched its photoUri to it.
        val edited = shadowOf(editor).resultIntent.getParcelableExtra<Uri>(PhotoEditorActivity.RESULT_IMAGE_URI)!!
        assertEquals(edited, preview.photoUri)
        // flipped: the picture's red left half is now on the right
        BitmapFactory.decodeFile(edited.path).run { assertTrue(Color.red(getPixel(35, 15)) > Color.blue(getPixel(35, 15))) }
        preview.requireView().findViewById<android.view.View>(R.id.fabSend).performClick()
        waitUntil { messages(fragment).any { it.options is PhotoMessageOptions } }
    }

    @Test
    fun photoFromBobIsSavedThroughDownloadImagesWorker() {
        val chatId = buildPrivateChatId(me, bob.id)
        // bob uploads the same PNG the Gallery provider serves, so the saved copy can be compared
        // byte for byte.
        val picture = File(app.cacheDir, "bob.png").apply { writeBytes(Gallery.png()) }
        val id = UUID.randomUUID().toString()
        // bob uploads through its own Koin LocalStorage, and its thumb and original paths go into
        // the photo message.
        val image = bob.koin.get<LocalStorage>().uploadImage(chatId, id, picture).blockingGet()
        bob.sender.sendChatMessage(ChatMessageDTO(id, chatId, "", SyncAction.Photo, PhotoMessageOptions(path = ImagePath(image.thumb, image.original))),
            ParticipantDomainEntity(id = me, name = null, userName = ""), null).subscribeOn(Schedulers.io()).blockingAwait()

        val fragment = open(chatId)
        waitUntil { rows(fragment, ViewIds.ivPhoto).isNotEmpty() }
        // single() requires exactly one photo row before the long press opens its options.
        rows(fragment, ViewIds.ivPhoto).single().performLongClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).choose(R.string.btn_save)
        // Saved files are matched by content because the app chooses their names.
        val saved = File(ChatMediaDirectory(app).chatDirectory(chatId))
        // listFiles returns null while the directory does not exist, and orEmpty keeps the poll
        // going.
        waitUntil { saved.listFiles().orEmpty().any { it.readBytes().contentEquals(picture.readBytes()) } }
    }

    @Test
    fun fileGoesUpThroughUploadFilesWorkerAndBobsIsSavedThroughDownloadFilesWorker() {
        val fragment = open(null)
        // Gallery returns the same PNG bytes for any name, which is why the upload is compared
        // with Gallery.png() below.
        pick(fragment, R.string.chat_pick_file_title, "notes.txt")
        waitUntil { messages(fragment).any { it.options is FileMessageOptions } }
        val sent = messages(fragment).first { it.options is FileMessageOptions }
        waitUntil { bob.message(sent.messageId) != null }
        val uploaded = Gson().fromJson(bob.message(sent.messageId)!!.options, FileMessageOptions::class.java)
        assertEquals("notes.txt", uploaded.name)
        assertTrue(uploaded.path, server.store.files.values.any { it.path == uploaded.path && it.bytes.contentEquals(Gallery.png()) })

        // Bob's file comes back; its long-press Save fetches it into the downloads.
        val id = UUID.randomUUID().toString()
        val bobs = File(app.cacheDir, "report.txt").apply { writeText("from bob") }
        // bob uploads the file with its name and length, and those go into the FileMessageOptions
        // it sends.
        val attached = bob.koin.get<LocalStorage>().uploadFile(sent.chatId, id, bobs, bobs.name, bobs.length()).blockingGet()
        bob.sender.sendChatMessage(ChatMessageDTO(id, sent.chatId, "", SyncAction.File, FileMessageOptions(path = attached.path, name = bobs.name, size = bobs.length())),
            ParticipantDomainEntity(id = me, name = null, userName = ""), null).subscribeOn(Schedulers.io()).blockingAwait()
        waitUntil { rows(fragment, ViewIds.tvFileName).any { it.findViewById<TextView>(ViewIds.tvFileName).text == "report.txt" } }
        rows(fragment, ViewIds.tvFileName).first { it.findViewById<TextView>(ViewIds.tvFileName).text == "report.txt" }.performLongClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).choose(R.string.btn_save)
        // The download lands in the download directory as file_<messageId>.txt, taking the
        // extension of report.txt.
        waitUntil { File(downloadDirectoryPath() + "file_$id.txt").takeIf { it.exists() }?.readText() == "from bob" }
    }

    @Test
    fun voiceNoteGoesUpThroughUploadVoiceWorkerAndBobsComesDownThroughDownloadVoiceWorker() {
        // The microphone permission is granted before the chat opens, so pressing the voice button
        // records at once.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val fragment = open(null)
        val (voice, recorded) = recordVoice(fragment)
        waitUntil { bob.message(voice.messageId) != null }
        val uploaded = Gson().fromJson(bob.message(voice.messageId)!!.options, VoiceMessageOptions::class.java)
        // 3000 ms is the duration recordVoice set in the recorded file's metadata.
        assertEquals(3000L, uploaded.durationMillisec)
        assertTrue(uploaded.path, server.store.files.values.any { it.path == uploaded.path && it.bytes.contentEquals(recorded.readBytes()) })

        // Bob's voice note comes back: its row fetches it into the voice directory.
        val id = UUID.randomUUID().toString()
        // These 1024 bytes differ from the 2048 bytes recordVoice writes, so matching contents can
        // only mean bob's file.
        val bobs = File(app.cacheDir, "bob.aac").apply { writeBytes(ByteArray(1024) { (it * 7).toByte() }) }
        val attached = bob.koin.get<LocalStorage>().uploadAudio(voice.chatId, id, bobs).blockingGet()
        bob.sender.sendChatMessage(ChatMessageDTO(id, voice.chatId, "", SyncAction.Voice, VoiceMessageOptions(path = attached.path, durationMillisec = 2000)),
            ParticipantDomainEntity(id = me, name = null, userName = ""), null).subscribeOn(Schedulers.io()).blockingAwait()
        // getVoiceFile gives where a note with this id is kept, and the check passes only once
        // that file holds bob's bytes.
        waitUntil { MediaAudioPlayer.getVoiceFile(app, id).takeIf { it.exists() }?.readBytes()?.contentEquals(bobs.readBytes()) == true }
        // The open chat's row hears the download's end and offers play.
        val list = fragment.findChildView(ViewIds.rvMessages) as RecyclerView
        // The lambda runs again on each poll, because the position and view holder change as the
        // list rebinds. It yields null until that row is laid out.
        val row = { list.findViewHolderForAdapterPosition(fragment.messageAdapter!!.items.indexOfFirst { it.messageId == id })?.itemView }
        waitUntil { row()?.findViewById<android.view.View>(R.id.btnPlayPause)?.visibility == android.view.View.VISIBLE }
    }

    @Test
    fun voiceNoteTheServerFailedGoesUpOnTheNextRun() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val fragment = open(null)
        // One refusal with status 500 is queued on the server, and the first voice upload uses it
        // up.
        server.store.uploadRefusals += 500
        val (first, _) = recordVoice(fragment)
        // The lambda queries WorkManager again on each poll for the unique voice-upload work.
        val uploads = { androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("UNIQUE_VOICE_UPLOAD_FILES_WORKER").get() }
        // The server failed its upload and that run of UploadVoiceWorker is over.
        waitUntil { server.store.uploadRefusals.isEmpty() && uploads().all { it.state.isFinished } }

        // A second recording starts the upload worker again. Both notes reaching bob shows that
        // the failed first note is sent on that later run.
        val (second, _) = recordVoice(fragment)
        waitUntil { bob.message(second.messageId) != null }
        waitUntil { bob.message(first.messageId) != null }
    }

    /** The device's gallery and files: each name is the same small PNG picture. */
    class Gallery : ContentProvider() {
        /**
         * Returning true tells the platform the provider is ready for requests.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // Whatever the uri, the same picked.png is written afresh into the cache and opened
            // read-only, so every name yields the same bytes.
            val file = File(context!!.cacheDir, "picked.png").apply { writeBytes(png()) }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        /**
         * query returns no cursor, so this provider offers no columns such as a display name or
         * size.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            fun png(): ByteArray = java.io.ByteArrayOutputStream()
                .also { out ->
                    // red on the left half, blue on the right
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED); Canvas(this).drawRect(20f, 0f, 40f, 30f, Paint().apply { color = Color.BLUE }) }
                        .compress(Bitmap.CompressFormat.PNG, 100, out)
                }.toByteArray()
        }
    }

    /**
     * The attach menu's [label] (gallery or file): its rationale's Allow asks for storage; once granted, the picker
     * opens and hands back [name] from the device's gallery.
     */
    private fun pick(fragment: ChatFragment, label: Int, name: String) {
        val activity = fragment.requireActivity()
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        fragment.findChildView(R.id.btnAttach)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).choose(label)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Whatever the activity asked for is granted as requested, so the test does not depend on
        // which storage permissions it needs.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // An all-zero grant array tells the activity that every permission was granted, and it
        // then opens the picker.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker is a chooser whose EXTRA_INTENT wraps an ACTION_GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // The result's data is a content uri for the provider registered above, so the app reads
        // the file back through Gallery.openFile.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery/$name")))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Holds the voice button for three seconds; returns the voice note the chat then shows, and its recorded file. */
    private fun recordVoice(fragment: ChatFragment): Pair<ChatMessage, File> {
        // The ids already shown are recorded first, so the note found afterwards is the new one
        // even when an earlier voice note exists.
        val before = messages(fragment).map { it.messageId }
        val button = fragment.findChildView(ViewIds.btnInstantVoiceMessage)!!
        // The down event at time 0 starts recording and creates the recorder's output file.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // What the microphone would record in three seconds (MediaRecorder writes nothing here).
        val recorded = fragment.audioRecorder.outputFile!!.apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // Duration metadata of "3000" on the recorded path becomes the durationMillisec that the
        // upload test expects.
        ShadowMediaMetadataRetriever.addMetadata(recorded.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        // The up event's time of 3000 comes three seconds after the down event at 0.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 5f, 5f, 0))
        waitUntil { messages(fragment).any { it.options is VoiceMessageOptions && it.messageId !in before } }
        return messages(fragment).first { it.options is VoiceMessageOptions && it.messageId !in before } to recorded
    }

    /** Opens the chat as the app does: by id from the chat list, or with Bob from the contacts. */
    private fun open(chatId: String?): ChatFragment {
        // The user model is built only when there is no chat id. With an id, the intent carries no
        // user.
        val user = if (chatId == null) UserUIModel(bob.id, "bob", "+905550000012", "Bob", null, null, null, false, true) else null
        val intent = ChatActivity.ChatActivityIntentBuilder(chatId, user).getActivityIntent(app)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        // The chat's fragment is looked up in the activity's container after setup.
        return activity.supportFragmentManager.findFragmentById(R.id.container) as ChatFragment
    }

    /** Types and sends a text; it is stored locally first and reaches the list through messageLiveData. */
    private fun send(fragment: ChatFragment, text: String): ChatMessage {
        (fragment.findChildView(ViewIds.etMessage) as EditText).setText(text)
        fragment.findChildView(R.id.btnSend)!!.performClick()
        // The sent text is found by its content in messageLiveData, where it appears once stored
        // locally.
        waitUntil { messages(fragment).any { (it.options as? TextMessageOptions)?.message == text } }
        return messages(fragment).first { (it.options as? TextMessageOptions)?.message == text }
    }

    /**
     * orEmpty gives an empty list while messageLiveData has not emitted yet.
     */
    private fun messages(fragment: ChatFragment) = fragment.viewModel.messageLiveData.value.orEmpty()

    /** Long-presses the message's text in the list and returns the options dialog. */
    private fun longPress(fragment: ChatFragment, text: String): androidx.appcompat.app.AlertDialog {
        waitUntil { shown(fragment).any { it.text.toString() == text } }
        // The first row showing that text gets the long press, and the options dialog it opens is
        // then the latest dialog.
        shown(fragment).first { it.text.toString() == text }.performLongClick()
        return ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    }

    /** The message texts the list shows. */
    private fun shown(fragment: ChatFragment): List<TextView> = rows(fragment, ViewIds.tvMessage).map { it.findViewById<TextView>(ViewIds.tvMessage) }

    /** The rows of the list that hold a view [id]. */
    private fun rows(fragment: ChatFragment, id: Int): List<android.view.View> = (fragment.findChildView(ViewIds.rvMessages) as RecyclerView)
        .let { list -> (0 until list.childCount).map(list::getChildAt).filter { it.findViewById<android.view.View>(id) != null } }

    /**
     * The items are the dialog list adapter's entries as strings, in the order shown.
     */
    private fun androidx.appcompat.app.AlertDialog.items() = (0 until listView.adapter.count).map { listView.adapter.getItem(it).toString() }

    private fun androidx.appcompat.app.AlertDialog.choose(label: Int) {
        val index = items().indexOf(app.getString(label))
        // performItemClick goes through the list's item click listener, as a tap on that row
        // would.
        listView.performItemClick(listView.adapter.getView(index, null, listView), index, index.toLong())
        // Idling runs what the choice posted, such as closing the dialog and starting the action.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitUntil(check: () -> Boolean) {
        // The deadline is 20 s from the first check, after which the wait fails with an
        // AssertionError.
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out")
            // Past the next frame too: the list lays out its rows on a frame callback.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // Sleeping gives background threads time to work, because idleFor only runs the main
            // looper.
            Thread.sleep(50)
        }
    }
}
