/*
 * Exercises each chat attachment type end to end under Robolectric, using the inherited `app`,
 * `me`, `bob` and `server` fixtures. Each test opens ChatActivity through `open`, which is either
 * a new chat with bob or an existing chat id. It then drives the screen through the attach menu
 * (`attach`), the in-chat camera (`startCamera`, `sendCameraPhoto`), or a message that `fromBob`
 * pushed from bob's own client. Because work runs on background threads and the paused main
 * looper, each test polls with `waitUntil` and idles the looper before checking bob's copy of the
 * message or the server's file store. The `sentOf` helper finds the sent message in the fragment's
 * LiveData, which supplies the id looked up at bob.
 */
package com.evterex.presentation.main.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.media.CamcorderProfile
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.provider.ContactsContract
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AuthManager
import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.chat.blur.SharedPhotoFragment
import app.chat.handlers.photoPermissions
import app.chat.location.LocationPickerFragment
import app.chat.location.MapViewerFragment
import app.chat.location.ShareContactFragment
import app.chat.model.UserUIModel
import app.chat.repository.buildPrivateChatId
import app.chat.router.ChatClient
import app.chat.router.SyncAction
import app.chat.router.WebSocketService
import app.contacts.model.Contact
import app.contacts.repository.ContactRepository
import app.data.local.LocalStorage
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity
import app.message.options.ContactMessageOptions
import app.message.options.LocationMessageOptions
import app.message.options.MessageOptions
import app.message.options.PhotoMessageOptions
import app.message.options.VideoMessageOptions
import app.message.options.VideoPath
import app.util.mediaDirectory
import com.evterex.R
import com.evterex.presentation.common.CameraPreviewActivity
import com.evterex.presentation.common.videotrim.TrimActivity
import com.evterex.presentation.main.chat.fullscreenvideoview.FullscreenVideoActivity
import com.evterex.waitUntil
import com.google.android.exoplayer2.Player
import com.evterex.presentation.view.videoplayer.ExoVideoPlayer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.jallaza.videotrim.TestClips
import com.jallaza.videotrim.VideoTrimmer
import io.reactivex.Completable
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.MessengerServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.UUID

/**
 * Attachments in a chat with Bob, from the chat screen as the app opens it, against the server
 * replacement: a recorded and trimmed video up through UploadVideoWorker, Bob's video down through
 * DownloadVideoWorker and played full screen, a location picked on the map and one viewed, a phone
 * contact shared and Bob's added, and a camera photo sent from its preview.
 */
@RunWith(RobolectricTestRunner::class)
class ChatAttachmentsTest : ChatScreenTestBase("+905550000021", "+905550000022") {


    /**
     * The shutter is pressed and released 1500 ms apart on the looper clock, so the press is held.
     * The trimmed file, not the recorded one, must match the size in the sent options and the
     * stored video bytes.
     */
    @Test
    fun recordedAndTrimmedVideoGoesUpThroughUploadVideoWorker() {
        // With a null id, `open` starts from the contacts path with bob as the chat user.
        val fragment = open(null)
        // The camera item starts an activity for result, so the request is not null here.
        val request = attach(fragment, R.string.text_camera)!!
        // Held shutter: the camera records (into an empty file here) and hands the clip to the trimmer.
        val camera = startCamera(request.intent)
        val shutter = camera.findViewById<View>(R.id.btnTakePhoto)
        touch(shutter, MotionEvent.ACTION_DOWN)
        // Advances the main looper's fake clock so time-based callbacks between press and release
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        touch(shutter, MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idle()
        // The camera hands off to the trimmer by starting it; that intent carries the recorded
        // file's path.
        val trimIntent = shadowOf(camera).nextStartedActivity
        // The recorded file is overwritten with a 10-second clip so the trimmer has real frames to
        // work on.
        val recorded = File(trimIntent.getStringExtra("EXTRA_VIDEO_PATH")!!).also { TestClips.writeClip(it, seconds = 10) }

        val trim = Robolectric.buildActivity(TrimActivity::class.java, trimIntent).setup().get()
        val trimmer = trim.findViewById<VideoTrimmer>(R.id.trimView)
        // 10_000 ms matches the 10-second clip written above.
        TestClips.open(trimmer, android.net.Uri.parse(recorded.path), 10_000)
        TestClips.selectRange(trimmer, 30f, 60f)
        // The trimmer chooses the message id itself; the test needs it both to find the message at
        // bob and to build the output path.
        val messageId = VideoTrimmer.getMessageId(trimmer)
        // The trimmer's output path is the external storage root plus
        // chatapp/videos/video_<messageId>.mp4.
        TestClips.thumbnailFrame(android.os.Environment.getExternalStorageDirectory().path + "/chatapp/videos/video_$messageId.mp4")
        trimmer.findViewById<View>(R.id.btnSand).performClick()
        // Finishing the trimmer is the signal that its result intent is set.
        TestClips.waitFor { trim.isFinishing }
        val clip = File(shadowOf(trim).resultIntent.getStringExtra("EXTRA_RESULT_VIDEO_PATH")!!)
        // FLAG_ACTIVITY_FORWARD_RESULT: the trimmer's result is the answer to the chat's camera request.
        shadowOf(fragment.requireActivity()).receiveResult(request.intent, shadowOf(trim).resultCode, shadowOf(trim).resultIntent)

        // Polls for up to 20 s while the upload and send run in the background.
        waitUntil(20_000) { bob.message(messageId) != null }
        val sent = Gson().fromJson(bob.message(messageId)!!.options, VideoMessageOptions::class.java)
        assertEquals(clip.length(), sent.size)
        // The server file at the sent videoUrl must be byte-identical to the trimmed clip; the
        // thumbnail only needs to be non-empty.
        assertTrue(server.store.files.values.any { it.path == sent.path.videoUrl && it.bytes.contentEquals(clip.readBytes()) })
        assertTrue(server.store.files.values.any { it.path == sent.path.thumbnailUrl && it.bytes.isNotEmpty() })
    }

    /**
     * bob uploads a 2-second clip and a thumbnail with his own storage, then sends a video message
     * that points at them. The test taps download, waits for the local file, taps play, and checks
     * that the full-screen player reaches STATE_READY.
     */
    @Test
    fun bobsVideoComesDownThroughDownloadVideoWorkerAndPlaysFullScreen() {
        // Storage permissions let the download write into the media directory.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val chatId = buildPrivateChatId(me, bob.id)
        val clip = File(app.cacheDir, "bob.mp4").also { TestClips.writeClip(it, seconds = 2) }
        val thumb = File(app.cacheDir, "bob.png").apply { writeBytes(ChatActivityTest.Gallery.png()) }
        val id = UUID.randomUUID().toString()
        // Returns the remote video and thumbnail paths that the message options carry.
        val attached = bob.koin.get<LocalStorage>().uploadVideo(chatId, id, clip, thumb).blockingGet()
        fromBob(chatId, id, SyncAction.Video, VideoMessageOptions(path = VideoPath(attached.video, attached.thumb), durationMillisec = 2000, size = clip.length()))

        val fragment = open(chatId)
        // A row with the downloading icon appears only after the message arrives and binds.
        waitUntil(20_000) { rows(fragment, R.id.ivDownloadingImage).isNotEmpty() }
        // single() also asserts that exactly one row shows the download button.
        rows(fragment, R.id.ivDownloadingImage).single().findViewById<View>(R.id.ivDownloadingImage).performClick()
        // No separator is added, so the path is mediaDirectory() followed directly by
        // video_<id>.mp4.
        val local = File(mediaDirectory() + "video_$id.mp4")
        // Done only once the downloaded bytes equal bob's original clip.
        waitUntil(20_000) { local.exists() && local.readBytes().contentEquals(clip.readBytes()) }

        rows(fragment, R.id.btnPlay).single().findViewById<View>(R.id.btnPlay).performClick()
        // nextStartedActivity consumes the intent that the play button started.
        val player = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(FullscreenVideoActivity::class.java.name, player.component?.className)
        assertEquals(local.path, player.getStringExtra("videoFilePath"))
        // No video decoder here: the platform player is told the clip's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(local.path)), ShadowMediaPlayer.MediaInfo(2000, 0))
        val screen = Robolectric.buildActivity(FullscreenVideoActivity::class.java, player).setup().get()
        // simpleExoPlayer may still be null right after setup, hence the safe call inside the
        // poll.
        waitUntil(5_000) { screen.findViewById<ExoVideoPlayer>(R.id.exoVideoPlayerView).simpleExoPlayer?.playbackState == Player.STATE_READY }
    }

    /**
     * Picks a point on the map, shares it, then checks that bob receives the exact coordinates and
     * that the container returns to the chat.
     */
    @Test
    fun pointPickedOnTheMapGoesToBob() {
        // Fine location is granted so the picker can use the user's location without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fragment = open(null)
        // The location item shows a fragment in the container instead of starting an activity, so
        // the return value is ignored.
        attach(fragment, R.string.screen_share_location_title)
        val picker = shown(fragment) as LocationPickerFragment
        // The user drags the map, then taps right of the centre pin: the map recentres there, and
        // the point under the pin is the one shared.
        val map = map(picker)
        // A known start point at zoom 17 lets the tap's effect be checked against its longitude.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(41.0256, 28.9742), 17f))
        val mapView = picker.childFragmentManager.findFragmentById(R.id.map)!!.requireView()
        // The tap is at 75% of the width and half the height, right of centre. Recentring there
        // moves the target east, so its longitude rises above 28.9742.
        touch(mapView, MotionEvent.ACTION_DOWN, mapView.width * 0.75f, mapView.height / 2f)
        touch(mapView, MotionEvent.ACTION_UP, mapView.width * 0.75f, mapView.height / 2f)
        // The camera target is read after the tap and before sharing; this is the point expected
        // at bob.
        val picked = map.cameraPosition.target
        assertTrue(picked.longitude > 28.9742)
        picker.requireView().findViewById<View>(R.id.btnShare).performClick()

        // The message first appears locally; its id is then used to wait for bob's copy.
        waitUntil(20_000) { sentOf<LocationMessageOptions>(fragment) != null }
        val id = sentOf<LocationMessageOptions>(fragment)!!.messageId
        waitUntil(20_000) { bob.message(id) != null }
        val options = Gson().fromJson(bob.message(id)!!.options, LocationMessageOptions::class.java)
        // A 1e-9 tolerance means the coordinates must survive the send and the Gson round trip
        // unchanged.
        assertEquals(picked.latitude, options.lat, 1e-9)
        assertEquals(picked.longitude, options.lon, 1e-9)
        // After sharing, the picker is gone and ChatFragment is back in the container.
        assertTrue(shown(fragment) is ChatFragment)
    }

    @Test
    fun bobsLocationOpensOnTheMap() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val chatId = buildPrivateChatId(me, bob.id)
        // The coordinates sent here must reappear as the viewer's camera target.
        fromBob(chatId, UUID.randomUUID().toString(), SyncAction.Location, LocationMessageOptions(52.5163, 13.3777))

        val fragment = open(chatId)
        // The location row is found by its ivPhoto view, but the click goes to the whole row.
        waitUntil(20_000) { rows(fragment, R.id.ivPhoto).isNotEmpty() }
        rows(fragment, R.id.ivPhoto).single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = shown(fragment) as MapViewerFragment
        val map = map(viewer)
        assertEquals(LatLng(52.5163, 13.3777), map.cameraPosition.target)
        // The viewer opens at zoom 17.
        assertEquals(17f, map.cameraPosition.zoom)
        // My-location depends on the fine location permission granted at the start of this test.
        assertTrue(map.isMyLocationEnabled)
        // Open Maps starts a view intent whose data is a search query of the form lat,lon.
        viewer.requireView().findViewById<View>(R.id.btnOpenMaps).performClick()
        assertEquals("https://www.google.com/maps/search/?api=1&query=52.5163,13.3777",
            shadowOf(fragment.requireActivity()).nextStartedActivity.dataString)
    }

    @Test
    fun phoneContactSharedGoesToBobOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The writes run on an io thread and are awaited, so both rows exist before the screen
        // opens.
        Completable.fromAction {
            // Bob is in the phone book, and the contact sync found him on the app.
            GlobalContext.get().get<ContactRepository>().run {
                // The contact's phone number is bob's, and the user row below links that number to
                // bob.id as an app user.
                insertContacts(listOf(Contact("7", "Bob B", mutableSetOf("+905550000022"), mutableSetOf(), null)))
                insertUsers(listOf(UserDomainEntity(bob.id, "+905550000022", "bob", "Bob", "Bob B", null, null, false, true)))
            }
        }.subscribeOn(Schedulers.io()).blockingAwait()
        val fragment = open(null)
        attach(fragment, R.string.screen_share_contact_title)
        val list = (shown(fragment) as ShareContactFragment).requireView().findViewById<RecyclerView>(R.id.rvContacts)
        // The list binds asynchronously, so the test waits for at least one child.
        waitUntil(20_000) { list.childCount > 0 }
        // Only one contact was inserted, so child 0 is bob's entry.
        list.getChildAt(0).findViewById<View>(R.id.root).performClick()

        waitUntil(20_000) { sentOf<ContactMessageOptions>(fragment) != null }
        val id = sentOf<ContactMessageOptions>(fragment)!!.messageId
        waitUntil(20_000) { bob.message(id) != null }
        val options = Gson().fromJson(bob.message(id)!!.options, ContactMessageOptions::class.java)
        assertEquals("Bob B" to "+905550000022", options.contactName to options.phone)
        // Gives any late second send a second of looper time to show up before duplicates are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one contact message must be in the list; a repeated send would make this 2.
        assertEquals(1, fragment.viewModel.messageLiveData.value.orEmpty().count { it.options is ContactMessageOptions })
        assertTrue(shown(fragment) is ChatFragment)
    }

    @Test
    fun bobsContactOpensTheContactEditor() {
        val chatId = buildPrivateChatId(me, bob.id)
        fromBob(chatId, UUID.randomUUID().toString(), SyncAction.Contact, ContactMessageOptions("Deniz", "+905557776655", null))

        val fragment = open(chatId)
        // The add-contact button only exists on a bound contact row.
        waitUntil(20_000) { rows(fragment, R.id.btnAddContact).isNotEmpty() }
        rows(fragment, R.id.btnAddContact).single().findViewById<View>(R.id.btnAddContact).performClick()
        val editor = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ContactsContract.Intents.Insert.ACTION, editor.action)
        assertEquals("Deniz", editor.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("+905557776655", editor.getStringExtra(ContactsContract.Intents.Insert.PHONE))
    }

    @Test
    @Config(shadows = [PictureCamera::class])
    fun cameraPhotoIsPreviewedAndGoesUpThroughUploadImagesWorker() {
        val fragment = open(null)
        sendCameraPhoto(fragment)
        waitUntil(20_000) { sentOf<PhotoMessageOptions>(fragment) != null }
        val id = sentOf<PhotoMessageOptions>(fragment)!!.messageId
        waitUntil(20_000) { bob.message(id) != null }
        val uploaded = Gson().fromJson(bob.message(id)!!.options, PhotoMessageOptions::class.java).path.original
        // The upload must be stored under the sent original path, owned by `me`, and non-empty;
        // the path is the assertion's failure message.
        assertTrue(uploaded, server.store.files.values.any { it.path == uploaded && it.ownerId == me && it.bytes.isNotEmpty() })
    }

    @Test
    @Config(shadows = [PictureCamera::class])
    fun photoAfterThreeRefusedUploadsStillGoesUp() {
        val fragment = open(null)
        // Taken offline, four photos wait for one run of UploadImagesWorker; the server refuses the first three.
        network(online = false)
        repeat(4) { sendCameraPhoto(fragment) }
        // All four local messages must exist before their ids are collected.
        waitUntil(20_000) { fragment.viewModel.messageLiveData.value.orEmpty().count { it.options is PhotoMessageOptions } == 4 }
        val ids = fragment.viewModel.messageLiveData.value.orEmpty().filter { it.options is PhotoMessageOptions }.map { it.messageId }
        // Each queued status is one refusal; at the end the test expects the queue to be empty, so
        // at least three upload attempts ran.
        server.store.uploadRefusals += listOf(400, 400, 400)
        // Going online fires the registered network callbacks, which lets the waiting upload work
        // start.
        network(online = true)

        // Success needs only one photo to get through after the refusals.
        waitUntil(20_000) { ids.any { bob.message(it) != null } }
        assertTrue(server.store.uploadRefusals.isEmpty())
    }

    /** The device's camera sensor: a picture is a small JPEG. */
    @Implements(Camera::class)
    class PictureCamera : ShadowCamera() {
        /**
         * The shutter and raw callbacks are never called, and the JPEG callback gets a null
         * Camera.
         */
        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            // A blank 64x48 bitmap compressed as JPEG at quality 90 gives small but valid image
            // bytes.
            val picture = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            jpeg?.onPictureTaken(picture.toByteArray(), null)
        }
    }

    /** Opens the chat as the app does: by id from the chat list, or with Bob from the contacts. */
    private fun open(chatId: String?): ChatFragment {
        // The builder gets either a chat id or a user, never both; the user is built only when no
        // id is given.
        val user = if (chatId == null) UserUIModel(bob.id, "bob", "+905550000022", "Bob", null, null, null, false, true) else null
        val intent = ChatActivity.ChatActivityIntentBuilder(chatId, user).getActivityIntent(app)
        // setup() runs the lifecycle up to resumed, so the chat fragment is already in the
        // container.
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.container) as ChatFragment
    }

    /** The attach button's menu item [label]; returns the activity request it started, if any. */
    private fun attach(fragment: ChatFragment, label: Int): org.robolectric.shadows.ShadowActivity.IntentForResult? {
        // The camera's permissions are granted: its item opens the camera without asking.
        if (label == R.string.text_camera) shadowOf(app).grantPermissions(*photoPermissions)
        fragment.findChildView(R.id.btnAttach)!!.performClick()
        // Tapping attach shows an AlertDialog list, and it is the most recent dialog.
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // The item is found by its label text; first() throws if no item has that label.
        val index = (0 until menu.listView.adapter.count).first { menu.listView.adapter.getItem(it) == app.getString(label) }
        // The item view is built from the adapter so the click listener gets a real row.
        menu.listView.performItemClick(menu.listView.adapter.getView(index, null, menu.listView), index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when the item shows a fragment instead of starting an activity for result.
        return shadowOf(fragment.requireActivity()).nextStartedActivityForResult
    }

    /** The in-chat camera on a device with a back camera. */
    private fun startCamera(intent: Intent): CameraPreviewActivity {
        // Camera 0 is registered as back-facing so the preview can open a camera.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // A QUALITY_HIGH recording profile for camera 0 is registered so video recording can be
        // set up.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
            ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 30, 2_000_000, 1280, 720, 3, 128_000, 44_100, 1))
        val camera = Robolectric.buildActivity(CameraPreviewActivity::class.java, intent).setup().get()
        // 300 ms of looper time lets the preview start before the shutter is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return camera
    }

    /** Takes a picture with the in-chat camera and sends it from its preview. */
    private fun sendCameraPhoto(fragment: ChatFragment) {
        val request = attach(fragment, R.string.text_camera)!!
        val camera = startCamera(request.intent)
        val shutter = camera.findViewById<View>(R.id.btnTakePhoto)
        // Unlike the video test, no looper time passes between press and release, so this is a
        // tap.
        touch(shutter, MotionEvent.ACTION_DOWN)
        touch(shutter, MotionEvent.ACTION_UP)
        // The camera finishes once PictureCamera's JPEG has been handled and a result is set.
        waitUntil(20_000) { camera.isFinishing }
        // Sends the camera's result back to the chat's request, just as the system would.
        shadowOf(fragment.requireActivity()).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        (shown(fragment) as SharedPhotoFragment).requireView().findViewById<View>(R.id.fabSend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device loses or regains its network, and the network callbacks hear of it. */
    private fun network(online: Boolean) {
        // The active network and its info come from Robolectric's shadow ConnectivityManager.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        // Marks the active NetworkInfo as connected or not, for code that checks it directly.
        shadowOf(connectivity.activeNetworkInfo).setConnectionStatus(online)
        shadowOf(connectivity).networkCallbacks.forEach {
            // Callbacks are told onLost when going offline; when going online they get
            // onCapabilitiesChanged with the current capabilities, which must not be null.
            if (online) it.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network)!!) else it.onLost(network)
        }
    }

    private fun touch(view: View, action: Int, x: Float = 10f, y: Float = 10f) {
        // Down time and event time are equal, and each call gets a fresh uptime.
        val time = SystemClock.uptimeMillis()
        // The event is recycled after dispatch; x and y default to 10, 10 inside the view.
        MotionEvent.obtain(time, time, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
    }

    /**
     * Sends as bob through his own sender with empty text, addressed to `me`, and blocks until the
     * send completes.
     */
    private fun fromBob(chatId: String, id: String, type: SyncAction, options: MessageOptions) =
        bob.sender.sendChatMessage(ChatMessageDTO(id, chatId, "", type, options), ParticipantDomainEntity(id = me, name = null, userName = ""), null)
            .subscribeOn(Schedulers.io()).blockingAwait()

    /**
     * Whatever occupies the activity's container: the chat or a screen shown over it.
     */
    private fun shown(fragment: ChatFragment): Fragment? = fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.container)

    /** The map of a screen's map fragment, once it is ready. */
    private fun map(screen: Fragment): GoogleMap {
        // The callback may run later on the looper, so the result is held in a local and polled
        // for.
        var map: GoogleMap? = null
        (screen.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        waitUntil(5_000) { map != null }
        return map!!
    }

    /**
     * reified makes the `is T` check possible; this returns the first message with those options,
     * or null.
     */
    private inline fun <reified T : MessageOptions> sentOf(fragment: ChatFragment) =
        fragment.viewModel.messageLiveData.value.orEmpty().firstOrNull { it.options is T }

    /** The rows of the message list that hold a view [id]. */
    private fun rows(fragment: ChatFragment, id: Int): List<View> = (fragment.findChildView(R.id.rvMessages) as RecyclerView)
        .let { list -> (0 until list.childCount).map(list::getChildAt).filter { it.findViewById<View>(id) != null } }
}
