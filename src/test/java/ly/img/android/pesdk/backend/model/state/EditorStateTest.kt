package ly.img.android.pesdk.backend.model.state

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.state.events.SettingsStore
import app.state.events.StateHandler
import brivatix.core.SdkHelper
import ly.img.android.pesdk.backend.text_design.PESDKEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The editor's state: one session (StateHandler) over the settings it was started with, its
 * history, and the export of the edited image. Runs behind the licence check: the setup leaves
 * only what the SDK's init leaves, its context, and no licence (so the export carries the
 * watermark, in the middle of the image). Real bitmap decoding (native graphics) is needed for
 * the source's region decoder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorStateTest {

    @Before
    fun sdkContext() {
        SdkHelper.appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun undoAndRedoRestoreTheSettings() {
        val editor = StateHandler(SettingsStore())
        val history = editor.getStateModel(HistoryState::class.java)
        val transform = editor.getStateModel(TransformSettings::class.java)

        transform.setRotation(90f)
        history.createSnapshot(0, TransformSettings::class.java)
        transform.setHorizontalFlip(true)
        history.createSnapshot(0, TransformSettings::class.java)

        history.undo(0)
        assertFalse(transform.horizontalFlip)
        assertEquals(90, transform.coarseRotation)
        history.undo(0)
        assertEquals(0, transform.coarseRotation)
        assertFalse(history.canUndo(0))

        history.redo(0)
        history.redo(0)
        assertEquals(90, transform.coarseRotation)
        assertTrue(transform.horizontalFlip)
        assertFalse(history.canRedo(0))
        // the event hub saw the redos as history events
        val hub = editor.registrar as PESDKEvents
        assertTrue(hub.dirty[hub.eventIds["HistoryState_REDO"]!!])
    }

    @Test
    fun aChangeMadeInTheEditorIsInTheExportedFile() {
        // a 60 x 20 photo, red on the left, blue on the right
        val source = File.createTempFile("photo", ".png")
        val image = BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 60) for (y in 0 until 20) image.setRGB(x, y, if (x < 30) 0xFF0000 else 0x0000FF)
        ImageIO.write(image, "png", source)
        val outputDir = File(RuntimeEnvironment.getApplication().cacheDir, "edited")

        val store = SettingsStore()
        store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(source)
        store.getSettings(EditorSaveSettings::class.java).apply {
            outputDirectory = outputDir.absolutePath
            exportFormat = 2
        }
        val editor = StateHandler(store)

        // the editor's view reports it is ready: the source image's size and rotation are read
        val show = editor.getStateModel(EditorShowState::class.java)
        show.isReady = true
        show.dispatchEvent(EditorShowState.ShowStateEvent.IS_READY)
        val load = editor.getStateModel(EditorLoadSettings::class.java)
        awaitMain { load.rotatedWidth == 60 }

        editor.getStateModel(TransformSettings::class.java).setHorizontalFlip(true)

        var result: Uri? = null
        editor.getStateModel(EditorSaveSettings::class.java)
            .exportImage(EditorSaveSettings.ExportListener { _, sourceUri, resultUri ->
                assertEquals(Uri.fromFile(source), sourceUri)
                result = resultUri
            })
        awaitMain { result != null }

        val exported = BitmapFactory.decodeFile(result!!.path)
        assertNotNull(exported)
        assertEquals(60, exported.width)
        assertEquals(20, exported.height)
        // flipped: blue on the left, red on the right
        assertEquals(Color.BLUE, exported.getPixel(5, 10))
        assertEquals(Color.RED, exported.getPixel(55, 10))
    }

    /** Runs the main looper until the condition holds (work runs on the editor's worker threads). */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
