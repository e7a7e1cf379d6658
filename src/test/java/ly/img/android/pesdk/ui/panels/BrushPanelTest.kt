package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.image.transform.RsImageUtils
import com.evterex.R
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The brush as the user reaches it from the editor's main menu, behind the licence check: its
 * colour panel picks black, the size slider the largest brush, a stroke drawn on the brush layer
 * on the stage is painted into the exported photo (60 x 20, red left, blue right). The editor opens
 * from the chat's photo preview with the app's own lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrushPanelTest : EditorPanelTestBase() {

    @Test
    fun aBrushStrokeIsPaintedIntoTheExport() {
        openFromPreview(png(60, 20) { x, _ -> if (x < 30) 0xFF0000 else 0x0000FF })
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
    @Test
    fun anIncompleteSnapshotPairIsCleared() {
        val dir = java.nio.file.Files.createTempDirectory("brush").toFile()
        val alpha = File(dir, "brush_1.jalpha").apply { writeText("a") }
        assertFalse(RsImageUtils.jpegPairExists(dir, "brush_1", true))
        assertFalse(alpha.exists())
    }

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
}
