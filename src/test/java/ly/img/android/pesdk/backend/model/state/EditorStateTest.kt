package ly.img.android.pesdk.backend.model.state

import android.graphics.Color
import app.state.events.SettingsStore
import app.state.events.StateHandler
import brivatix.core.SdkHelper
import ly.img.android.pesdk.backend.operator.export.exportEdited
import ly.img.android.pesdk.backend.text_design.PESDKEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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
        val exported = exportEdited { it.getStateModel(TransformSettings::class.java).setHorizontalFlip(true) }
        assertEquals(60, exported.width)
        assertEquals(20, exported.height)
        // flipped: blue on the left, red on the right
        assertEquals(Color.BLUE, exported.getPixel(5, 10))
        assertEquals(Color.RED, exported.getPixel(55, 10))
    }
}
