/*
 * Drives the camera screen on Robolectric's camera stubs and follows each control through to what
 * it changes. Before each test, the SDK's init is shown to throw for lack of a licence, saved
 * options are cleared, a back camera 0 and a front camera 1 are registered, and permissions are
 * granted. The screen is then built, and the test asserts that camera 0 was opened. Tests click
 * views by id and check the camera parameters, the screen's option values, event flags, toasts and
 * started activities. After each test the controller singleton is paused and cleared so the next
 * screen builds its own.
 */
package ly.img.android.pesdk.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import app.image.transform.StateOptions
import app.ui.root.CollapseAnimation
import app.ui.root.ExpandAnimation
import app.state.events.SettingsStore
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import com.evterex.R
import ly.img.android.PESDKAutoInit
import ly.img.android.acs.FocusRectView
import ly.img.android.pesdk.backend.model.state.CameraSettings
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.text_design.PESDKEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import sdk.runtime.core.camera.CameraController
import sdk.runtime.core.camera.config.CameraFacing
import sdk.runtime.core.camera.config.FlashMode
import ui.camera.EditorBuilder
import java.io.File

/**
 * The editor SDK's camera screen on Robolectric's camera (a back camera 0 and a front camera 1),
 * behind the licence check: the SDK's init runs as the manifest starts it and refuses, no key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditorCameraTest {

    /**
     * Read each time through RuntimeEnvironment, so it is always the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var screen: CameraPreviewActivity
    private lateinit var camera: Camera

    @Before
    fun openCameraScreen() {
        // Resets the SDK's static state, so the init below starts from scratch and does not reuse
        // what an earlier test left behind.
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        // The init is expected to throw here, but it still sets the context before its licence
        // check, so the screen can start.
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        // Clears the saved options, so a flash mode or camera choice stored by one test cannot
        // change the next.
        StateOptions.preferences.edit().clear().commit()
        ShadowCamera.clearCameraInfo()
        for ((id, facing) in listOf(0 to Camera.CameraInfo.CAMERA_FACING_BACK, 1 to Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            // Orientation 90 is set on both cameras, so the two differ only in which way they
            // face.
            ShadowCamera.addCameraInfo(id, Camera.CameraInfo().also { it.facing = facing; it.orientation = 90 })
        }
        // Without these grants the screen cannot open the camera or save a picture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val intent = EditorBuilder.create(Intent(app, CameraPreviewActivity::class.java), CameraPreviewActivity::class.java)
            .putSettings(SettingsStore()).intent
        // setup() runs the activity through create, start and resume, and idling the main looper
        // then runs any work it posted.
        screen = Robolectric.buildActivity(CameraPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Keeps the camera object opened at setup; the switching test later checks that this
        // object was released.
        camera = CameraController.getInstance().camera
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
    }

    @After
    fun releaseCamera() {
        // Pausing releases the camera, and clearing the singleton makes the next getInstance build
        // a fresh controller.
        CameraController.getInstance().pause(true)
        CameraController.instance = null
    }

    /**
     * Asserts that the intent targets the photo editor and returns the source URI from the
     * SettingsStore parcelled inside it; each !! throws if the bundle or the store is missing.
     */
    private fun editorSource(started: Intent): Uri? {
        assertEquals(PhotoEditorActivity::class.java.name, started.component?.className)
        val store = started.getBundleExtra("SETTINGS_LIST")!!.getParcelable<SettingsStore>("BUNDLE")!!
        return store.getSettings(EditorLoadSettings::class.java).sourceUri
    }

    @Test
    fun aTakenPictureOpensInTheEditorAndItsResultIsTheScreens() {
        screen.findViewById<View>(R.id.brivatix_camera_shutter).performClick()

        // The shutter click should have started the editor for a result, with the screen's editor
        // request code.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CameraPreviewActivity.EDITOR_REQUEST, started.requestCode)
        val photo = File(editorSource(started.intent)!!.path!!)
        assertTrue(photo.exists())
        // The shutter is enabled again once the picture has been handled.
        assertTrue(screen.findViewById<View>(R.id.brivatix_camera_shutter).isEnabled)

        val edited = Intent().putExtra(PhotoEditorActivity.RESULT_IMAGE_URI, Uri.fromFile(photo))
        // Simulates the editor returning OK; the screen then finishes and passes the same image
        // URI on as its own result.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, edited)
        assertTrue(screen.isFinishing)
        assertEquals(Uri.fromFile(photo), shadowOf(screen).resultIntent.getParcelableExtra<Uri>(PhotoEditorActivity.RESULT_IMAGE_URI))
    }

    @Test
    fun aPictureThatCannotBeWrittenSaysSoAndOpensNoEditor() {
        // the camera settings' output path names a folder, which no picture can be written to
        screen.settings.getStateModel(CameraSettings::class.java).outputPath = app.filesDir.path
        // Saving to a folder path fails, so the screen shows the not-saved toast, starts nothing
        // and enables the shutter again.
        screen.findViewById<View>(R.id.brivatix_camera_shutter).performClick()
        assertEquals(app.getString(R.string.pesdk_issue_photo_not_saved), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
        assertTrue(screen.findViewById<View>(R.id.brivatix_camera_shutter).isEnabled)
    }

    @Test
    fun theFlashButtonStepsThroughTheModesTheCameraHas() {
        // The test expects the first click to select on and the second to select off, stepping
        // through this list of modes.
        shadowOf(camera.parameters).setSupportedFlashModes("auto", "on", "off")
        val flash = screen.findViewById<View>(R.id.brivatix_camera_flash)

        flash.performClick()
        assertEquals("on", camera.parameters.flashMode)
        flash.performClick()
        assertEquals("off", camera.parameters.flashMode)
        // The screen's own flash option follows the camera parameter.
        assertEquals(FlashMode.OFF, screen.h1.flashMode.value)
    }

    @Test
    fun switchingOpensTheFrontCameraAndBack() {
        val switch = screen.findViewById<View>(R.id.brivatix_camera_switch)

        // The first click opens camera 1 facing front and releases camera 0's object; the second
        // click opens camera 0 again.
        switch.performClick()
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertEquals(CameraFacing.FRONT, CameraController.getInstance().info.facing)
        assertEquals(CameraFacing.FRONT, screen.h1.cameraFacing.value)
        assertTrue(shadowOf(camera).isReleased)

        switch.performClick()
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
    }

    @Test
    fun withoutAFrontCameraTheBackOneStays() {
        // Leaves only the back camera, so the switch has no front camera to open and camera 0
        // stays open.
        ShadowCamera.clearCameraInfo()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().also { it.facing = Camera.CameraInfo.CAMERA_FACING_BACK })

        screen.findViewById<View>(R.id.brivatix_camera_switch).performClick()
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        assertEquals(CameraFacing.BACK, screen.cameraView.cameraFacing)
    }

    @Test
    fun hdrSetsTheHdrSceneModeAndBack() {
        // Sets the raw supported scene modes key, so hdr is listed as available.
        camera.parameters.set("scene-mode-values", "auto,hdr")
        val hdr = screen.findViewById<View>(R.id.brivatix_camera_hdr)

        // Each click toggles between the hdr and auto scene modes, and the screen's hdr option
        // follows.
        hdr.performClick()
        assertEquals("hdr", camera.parameters.sceneMode)
        assertTrue(screen.h1.hdrOn.value)
        hdr.performClick()
        assertEquals("auto", camera.parameters.sceneMode)
        assertFalse(screen.h1.hdrOn.value)
    }

    @Test
    fun theFilterToggleOpensAndClosesTheDrawer() {
        val toggle = screen.findViewById<View>(R.id.brivatix_camera_filter_toggle)

        // The hub keeps a dirty flag for each event id; the flags show which panel events were
        // sent.
        val hub = screen.settings.registrar as PESDKEvents
        toggle.performClick()
        assertEquals(View.VISIBLE, screen.e1.visibility)
        assertTrue(screen.e1.animation is ExpandAnimation)
        // The first click shows the drawer with an expand animation and flags the open event.
        assertTrue(hub.dirty[hub.eventIds["CameraState_FILTER_PANEL_OPEN"]!!])
        // no filter chosen: nothing to show on the preview
        assertEquals(View.GONE, screen.filterPreview.visibility)

        toggle.performClick()
        // The second click gives the drawer a collapse animation and flags the close event.
        assertTrue(screen.e1.animation is CollapseAnimation)
        assertTrue(hub.dirty[hub.eventIds["CameraState_FILTER_PANEL_CLOSE"]!!])
    }

    @Test
    fun theGallerySaysSoWhenThereIsNoneAndOpensThePickedPhoto() {
        val gallery = screen.findViewById<View>(R.id.brivatix_camera_gallery)
        // No activity handles the pick intent yet, so the click only shows the gallery-not-found
        // toast.
        gallery.performClick()
        assertEquals(app.getString(R.string.pesdk_issue_gallery_not_found), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)

        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Registers a gallery activity for the pick intent, so the second click can start it.
        shadowOf(app.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.gallery"; name = "com.example.gallery.Pick" }
        })
        gallery.performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        assertEquals(CameraPreviewActivity.GALLERY_REQUEST, started.requestCode)

        val picked = Uri.parse("content://media/external/images/media/7")
        // The picked photo's URI becomes the source of the editor that the screen starts next.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(picked, editorSource(shadowOf(screen).nextStartedActivityForResult.intent))
    }

    @Test
    fun aTapFocusesThereAndShowsTheResult() {
        // With one focus area allowed, a tap can place its focus area on the camera.
        shadowOf(camera.parameters).setMaxNumFocusAreas(1)
        val focus = screen.findViewById<FocusRectView>(R.id.brivatix_camera_focus)
        val now = SystemClock.uptimeMillis()

        // A single ACTION_DOWN at (10, 10) is enough to request autofocus and set one focus area,
        // with the rectangle fully opaque.
        focus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertTrue(shadowOf(camera).hasRequestedAutoFocus())
        assertEquals(1, camera.parameters.focusAreas.size)
        assertEquals(1f, focus.focusAlpha)

        // A successful autofocus result starts the focus rectangle's animator.
        shadowOf(camera).invokeAutoFocusCallback(true, camera)
        assertNotNull(focus.currentAnimator)
        assertTrue(focus.currentAnimator.isStarted)
    }
}
