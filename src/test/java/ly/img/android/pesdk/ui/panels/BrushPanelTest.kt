package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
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
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The brush as the user reaches it from the editor's main menu, behind the licence check: its
 * colour panel picks black, the size slider the largest brush, a stroke drawn on the brush layer
 * on the stage is painted into the exported photo (60 x 20, red left, blue right).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrushPanelTest : EditorPanelTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aBrushStrokeIsPaintedIntoTheExport() {
        openEditor()
        clickRow(R.id.optionList, "Brush")
        assertTrue(editor.shownPanel is BrushToolPanel)
        clickRow(R.id.optionList, "Color")
        assertTrue(editor.shownPanel is ColorOptionBrushToolPanel)
        // the colour list: pipette, white, gray, black, ...
        editor.findViewById<ViewGroup>(R.id.optionList).getChildAt(3).performClick()
        idle()
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel is BrushToolPanel)
        val brush = editor.settings.getStateModel(BrushSettings::class.java)
        assertEquals(Color.BLACK, brush.getBrushColor())

        clickRow(R.id.optionList, "Size")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width.toFloat())
        assertEquals(0.125f, brush.brushSize, 0.001f)
        stroke(0.25f)
        assertEquals(1, brush.strokes.chunks.size)
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel is MenuToolPanel)

        val out = save()
        val painted = out.getPixel(30, 5)
        assertTrue(Integer.toHexString(painted), Color.red(painted) < 60 && Color.blue(painted) < 60)
        val untouched = out.getPixel(10, 15)
        assertTrue(Integer.toHexString(untouched), Color.red(untouched) > 200)
    }

    /** A stroke drawn across the photo on the editor's stage, at the given height. */
    private fun stroke(y: Float) {
        val stage = editor.findViewById<View>(R.id.brivatix_editor_image)
        val rect = editor.settings.getStateModel(EditorShowState::class.java).imageRect
        val t = SystemClock.uptimeMillis()
        val steps = 8
        for (i in 0..steps) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; steps -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = rect.left + rect.width() * (0.05f + 0.9f * i / steps)
            stage.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, rect.top + rect.height() * y, 0))
        }
        idle()
    }

    private fun openEditor() {
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        val source = File.createTempFile("photo", ".png")
        val image = BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 60) for (y in 0 until 20) image.setRGB(x, y, if (x < 30) 0xFF0000 else 0x0000FF)
        ImageIO.write(image, "png", source)
        val store = SettingsStore()
        store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(source)
        store.getSettings(EditorSaveSettings::class.java).apply {
            outputDirectory = File(app.cacheDir, "edited").absolutePath
            exportFormat = 2
        }
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()
    }
}
