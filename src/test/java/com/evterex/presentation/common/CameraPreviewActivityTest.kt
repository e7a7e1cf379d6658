/*
 * Exercises CameraPreviewActivity in chat mode (USE_FOR_AVATAR false) under Robolectric's camera
 * shadows. Each test registers a back camera and a high-quality camcorder profile, and grants the
 * permissions either before setup or through onRequestPermissionsResult. It then advances the main
 * looper past the activity's delayed camera start. holdAndRelease dispatches a down touch and an
 * up touch on the shutter 1.5 s apart. It checks that the activity starts TrimActivity with its
 * result forwarded, the chat extras and an .mp4 path, and then finishes. The third test listens to
 * CameraView events to show that a pause before the delay drops the start and a resume schedules
 * it again.
 */
package com.evterex.presentation.common

import android.Manifest
import android.app.Application
import app.sync.presentation.camera.CameraPermissions.PERMISSIONS
import com.wonderkiln.camerakit.CameraKitError
import com.wonderkiln.camerakit.CameraKitEvent
import com.wonderkiln.camerakit.CameraKitEventListener
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraKitVideo
import com.wonderkiln.camerakit.CameraView
import android.content.Intent
import android.hardware.Camera
import android.media.CamcorderProfile
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.evterex.R
import com.evterex.presentation.common.videotrim.TrimActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import java.time.Duration

/** Chat mode: holding the shutter records a clip, releasing it opens the trimmer with that clip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraPreviewActivityTest {

    @Test
    fun holdRecordsAndReleaseOpensTrimmer() {
        grantCameraPermissions()
        cameraDevice()
        val activity = Robolectric.buildActivity(CameraPreviewActivity::class.java, chatCamera()).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // 300 ms covers the 200 ms start delay with room to spare.
        looper.idleFor(Duration.ofMillis(300))   // the camera starts 200 ms after resume
        holdAndRelease(activity)
    }

    @Test
    fun permissionsGrantedFromTheRequestMakeTheShutterRecord() {
        cameraDevice()
        val controller = Robolectric.buildActivity(CameraPreviewActivity::class.java, chatCamera()).setup()
        // Granting after setup puts the activity on the permission-request path instead of
        // starting the camera straight away.
        grantCameraPermissions()
        // IntArray(size) holds only zeros, which is PackageManager.PERMISSION_GRANTED for every
        // permission, so the callback sees each request accepted.
        controller.get().onRequestPermissionsResult(2, PERMISSIONS, IntArray(PERMISSIONS.size))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        holdAndRelease(controller.get())
    }

    @Test
    fun pausingBeforeTheDelayedStartLeavesTheCameraClosed() {
        grantCameraPermissions()
        cameraDevice()
        val controller = Robolectric.buildActivity(CameraPreviewActivity::class.java, chatCamera()).setup()
        val events = mutableListOf<String>()
        controller.get().findViewById<CameraView>(R.id.vVisor).addCameraKitListener(object : CameraKitEventListener {
            override fun onEvent(event: CameraKitEvent) { events.add(event.type) }
            override fun onError(error: CameraKitError) {}
            override fun onImage(image: CameraKitImage) {}
            override fun onVideo(video: CameraKitVideo) {}
        })
        // Pausing inside the delay has to cancel the pending start, and the empty event list after
        // 300 ms shows that no open happened.
        controller.pause()   // the screen goes off within 200 ms of resuming
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(emptyList<String>(), events)
        controller.resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Exactly one open event after resuming shows that the start was scheduled again and ran
        // only once.
        assertEquals(listOf(CameraKitEvent.TYPE_CAMERA_OPEN), events)
    }

    private fun cameraDevice() {
        // a device with a back camera
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // Registers a QUALITY_HIGH profile for camera 0, so a CamcorderProfile lookup for that
        // camera succeeds when recording starts.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
            ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 30, 2_000_000, 1280, 720, 3, 128_000, 44_100, 1))
    }

    private fun grantCameraPermissions() {
        // Granted on the application shadow, so permission checks from the activity see them as
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun chatCamera() = Intent(RuntimeEnvironment.getApplication(), CameraPreviewActivity::class.java)
        .putExtra("USE_FOR_AVATAR", false)
        .putExtra("EXTRA_CHAT_ID", "chat-1")
        .putExtra("EXTRA_CHAT_NAME", "Alice")

    private fun holdAndRelease(activity: CameraPreviewActivity) {
        val looper = shadowOf(Looper.getMainLooper())
        // The touches go to the shutter view itself, so its touch listener tells a hold from a tap
        // by how long the looper runs between down and up.
        val shutter = activity.findViewById<View>(R.id.btnTakePhoto)
        touch(shutter, MotionEvent.ACTION_DOWN)
        looper.idleFor(Duration.ofMillis(1500))  // held past 400 ms: recording with the timer
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvDuration).visibility)
        touch(shutter, MotionEvent.ACTION_UP)
        // Idling after the up touch runs the stop and the start of the trimmer before anything is
        // asserted.
        looper.idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TrimActivity::class.java.name, next.component?.className)
        // FORWARD_RESULT passes the trimmer's result straight to whoever started the camera, which
        // matters because the camera activity finishes, as the last assertion shows.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
        assertEquals("Alice", next.getStringExtra("EXTRA_CHAT_NAME"))
        assertEquals("chat-1", next.getStringExtra("EXTRA_CHAT_ID"))
        // Only the file extension is checked, since the file name itself is chosen by the
        // activity.
        assertTrue(next.getStringExtra("EXTRA_VIDEO_PATH")!!.endsWith(".mp4"))
        assertTrue(activity.isFinishing)
    }

    private fun touch(view: View, action: Int) {
        // The down and up events both use the current uptime. The hold's length comes from the
        // looper time that passes between them, not from these timestamps.
        val time = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(time, time, action, 10f, 10f, 0)
        view.dispatchTouchEvent(event)
        // recycle hands the event back to MotionEvent's pool once it has been dispatched.
        event.recycle()
    }
}
