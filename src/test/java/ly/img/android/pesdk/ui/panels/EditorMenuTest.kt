package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.state.events.SettingsStore
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import com.evterex.R
import ly.img.android.PESDKAutoInit
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.widgets.BrivaTixTitleBar
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.camera.EditorBuilder
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The editor's main menu (behind the licence check): the title bar follows the open tool, undo and
 * redo of an accepted tool step, and closing with changes, which asks through the confirm-discard popup before the edit is dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorMenuTest {

    private lateinit var editor: PhotoEditorActivity

    @Test
    fun undoRedoAndCloseWithChangesAsksBeforeDiscarding() {
        open()
        val title = editor.findViewById<BrivaTixTitleBar>(R.id.brivatix_editor_title)
        clickRow("Adjust")
        assertEquals("Adjust", title.titleViews.last().text.toString())
        clickRow("Brightness")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, slider.width * 0.9f, slider.height / 2f, 0))
        }
        idle()
        click(editor.findViewById(R.id.brivatix_editor_accept))
        assertTrue(editor.shownPanel is MenuToolPanel)
        assertEquals("Editor", title.titleViews.last().text.toString())
        val changed = brightness()
        assertTrue(changed > 0.5f)

        // quick options: space, undo, redo
        val quick = editor.findViewById<ViewGroup>(R.id.quickOptionList)
        assertFalse(quick.getChildAt(2).isEnabled)
        click(quick.getChildAt(1))
        assertEquals(0f, brightness())
        assertFalse(quick.getChildAt(1).isEnabled)
        assertTrue(quick.getChildAt(2).isEnabled)
        click(quick.getChildAt(2))
        assertEquals(changed, brightness())

        // close (cancel at the main menu) with a change: the popup asks, "keep editing" stays
        click(editor.findViewById(R.id.brivatix_editor_cancel))
        assertNotNull(editor.findViewById(R.id.confirmCancelDialogId))
        assertFalse(editor.isFinishing)
        click(editor.findViewById(R.id.disagreeButton))
        assertNull(editor.findViewById(R.id.confirmCancelDialogId))
        assertFalse(editor.isFinishing)

        // back asks again; agreeing discards the edit
        editor.onBackPressed()
        idle()
        click(editor.findViewById(R.id.agreeButton))
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }

    @Test
    fun closeWithoutChangesNeedsNoConfirmation() {
        open()
        click(editor.findViewById(R.id.brivatix_editor_cancel))
        assertNull(editor.findViewById(R.id.confirmCancelDialogId))
        assertTrue(editor.isFinishing)
    }

    private fun open() {
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        val app = RuntimeEnvironment.getApplication()
        val source = File.createTempFile("photo", ".png")
        ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", source)
        val store = SettingsStore()
        store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(source)
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()
    }

    private fun brightness() = editor.settings.getStateModel(ColorAdjustmentSettings::class.java).brightness

    private fun clickRow(label: String) {
        val list = editor.findViewById<ViewGroup>(R.id.optionList)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (row.findViewById<TextView>(R.id.label)?.text?.toString() == label) {
                click(row)
                return
            }
        }
        throw AssertionError("no row $label in the list")
    }

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
