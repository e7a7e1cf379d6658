package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.evterex.R
import com.evterex.waitUntil
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The frame and its options, the text options, the crop and quarter turn, the colour pipette and
 * the brush's own undo as the user reaches them from the editor's main menu, the editor opened
 * from the chat's photo preview with the app's own lists. The photo is 60 x 20, red left, blue right.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorToolJobsTest : EditorPanelTestBase() {

    @Before
    fun openEditor() = openFromPreview(png(60, 20) { x, _ -> if (x < 30) 0xFF0000 else 0x0000FF })

    @Test
    fun aFramePickedInTheFramePanelShowsInTheExport() {
        clickRow(R.id.optionList, "Frame")
        // no frame yet: the options panel hands over to the frame list at once
        assertTrue(editor.shownPanel.toString(), editor.shownPanel is FrameToolPanel)
        clickRow(R.id.optionList, "Dia")
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel.toString(), editor.shownPanel is FrameOptionToolPanel)
        // the widest border: 0.3 of the short side (6 px)
        clickRow(R.id.optionList, "Width")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width.toFloat())
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel is MenuToolPanel)
        val out = save()
        // the frame's colour on both sides, over the red and the blue half alike; the photo inside it
        val left = out.getPixel(2, 10)
        val right = out.getPixel(57, 10)
        assertTrue(Integer.toHexString(left), Color.green(left) > 60)
        assertTrue("${Integer.toHexString(left)} ${Integer.toHexString(right)}", near(left, right))
        assertTrue(Integer.toHexString(out.getPixel(9, 10)), Color.red(out.getPixel(9, 10)) > 200 && Color.green(out.getPixel(9, 10)) < 50)
    }

    @Test
    fun theFrameOptionsReplaceTheFrameSetItsOpacityAndBringItToFront() {
        clickRow(R.id.optionList, "Frame")
        clickRow(R.id.optionList, "Dia")
        click(R.id.brivatix_editor_accept)
        val frame = editor.settings.getStateModel(FrameSettings::class.java)
        clickRow(R.id.optionList, "Replace")
        assertTrue(editor.shownPanel.toString(), editor.shownPanel is FrameToolPanel)
        clickRow(R.id.optionList, "Black Passepartout")
        click(R.id.brivatix_editor_accept)
        assertEquals("brivatix_frame_black_passepartout", frame.frame.identifier)
        clickRow(R.id.optionList, "Opacity")
        drag(editor.findViewById(R.id.seekBar), 0f)
        assertEquals(0f, frame.frameOpacity)
        val layers = editor.settings.getStateModel(LayerListSettings::class.java).layers
        editor.findViewById<ViewGroup>(R.id.quickOptionList).getChildAt(1).performClick()
        idle()
        // in front of the other layers (the crop preview stays on top)
        assertTrue(layers.indexOf(frame) > layers.indexOfFirst { it is BrushSettings })
        click(R.id.brivatix_editor_accept)
        // the frame is there but clear: the photo shows at its edge
        val out = save()
        assertTrue(Integer.toHexString(out.getPixel(1, 10)), Color.red(out.getPixel(1, 10)) > 200)
    }

    @Test
    fun theTextOptionsAlignFlipStraightenBringToFrontAndDelete() {
        clickRow(R.id.optionList, "Transform")
        click(R.id.buttonRotateCCW)
        click(R.id.brivatix_editor_accept)
        for (word in listOf("ONE", "TWO")) {
            clickRow(R.id.optionList, "Text")
            editor.findViewById<EditText>(R.id.textInputField).setText(word)
            click(R.id.brivatix_editor_accept)
            if (word == "ONE") click(R.id.brivatix_editor_accept)
        }
        val layers = editor.settings.getStateModel(LayerListSettings::class.java)
        val one = layers.layers.filterIsInstance<TextLayerSettings>().first()
        layers.setSelectedLayer(one)
        idle()
        assertTrue(editor.shownPanel.toString(), editor.shownPanel is TextOptionToolPanel)
        val align = one.textConfig.align
        clickRow(R.id.optionList, "Alignment")
        assertTrue(align != one.textConfig.align)
        clickRow(R.id.optionList, "Flip H")
        assertTrue(one.flipped)
        clickRow(R.id.optionList, "Flip V")
        // the quick options: add, delete, a gap, to front, straighten, a gap, undo, redo
        val quick = editor.findViewById<ViewGroup>(R.id.quickOptionList)
        quick.getChildAt(4).performClick()
        idle()
        val turn = editor.settings.getStateModel(TransformSettings::class.java).getRotationDegrees()
        assertEquals(-turn, one.rotation)
        val two = layers.layers.filterIsInstance<TextLayerSettings>().last()
        assertTrue(layers.layers.indexOf(one) < layers.layers.indexOf(two))
        quick.getChildAt(3).performClick()
        idle()
        assertTrue(layers.layers.indexOf(one) > layers.layers.indexOf(two))
        quick.getChildAt(1).performClick()
        idle()
        assertTrue(one !in layers.layers)
    }

    @Test
    fun aQuarterTurnInTheTransformPanelTurnsTheExport() {
        clickRow(R.id.optionList, "Transform")
        // a 3 : 2 crop of the middle (30 x 20: red left, blue right), turned counter-clockwise:
        // the crop turns with the photo to 2 : 3 (20 x 30), blue on top, red below
        clickRow(R.id.optionList, "3 : 2")
        click(R.id.buttonRotateCCW)
        click(R.id.brivatix_editor_accept)
        val out = save()
        assertEquals(20, out.width)
        assertEquals(30, out.height)
        assertTrue(Integer.toHexString(out.getPixel(10, 3)), Color.blue(out.getPixel(10, 3)) > 200)
        assertTrue(Integer.toHexString(out.getPixel(10, 26)), Color.red(out.getPixel(10, 26)) > 200)
    }

    @Test
    fun thePipettePicksThePhotosColourIntoTheBrush() {
        clickRow(R.id.optionList, "Brush")
        clickRow(R.id.optionList, "Color")
        // the colour list begins with the pipette
        editor.findViewById<ViewGroup>(R.id.optionList).getChildAt(0).performClick()
        idle()
        // a tap on the blue right half of the photo
        tap(0.8f, 0.5f)
        val brush = editor.settings.getStateModel(BrushSettings::class.java)
        assertTrue(Integer.toHexString(brush.getBrushColor()), Color.blue(brush.getBrushColor()) > 200 && Color.red(brush.getBrushColor()) < 50)
        tap(0.2f, 0.5f)
        assertTrue(Integer.toHexString(brush.getBrushColor()), Color.red(brush.getBrushColor()) > 200 && Color.blue(brush.getBrushColor()) < 50)
    }

    @Test
    fun theBrushPanelsUndoTakesTheStrokeBack() {
        clickRow(R.id.optionList, "Brush")
        val brush = editor.settings.getStateModel(BrushSettings::class.java)
        stroke(0.25f)
        assertEquals(1, brush.strokes.chunks.size)
        // the stroke is an undo step of the brush panel once the touch has ended
        waitUntil(5_000) { editor.settings.getStateModel(HistoryState::class.java).canUndo(1) }
        // the quick options: delete, two gaps, to front, a gap, undo, redo
        val quick = editor.findViewById<ViewGroup>(R.id.quickOptionList)
        quick.getChildAt(5).performClick()
        idle()
        assertEquals(0, brush.strokes.chunks.size)
        assertTrue(quick.getChildAt(6).isEnabled && !quick.getChildAt(5).isEnabled)
        quick.getChildAt(6).performClick()
        idle()
        assertEquals(1, brush.strokes.chunks.size)
        quick.getChildAt(5).performClick()
        idle()
        click(R.id.brivatix_editor_accept)
        // the stroke a quarter down is gone from the export
        val out = save()
        assertTrue(Integer.toHexString(out.getPixel(10, 5)), Color.red(out.getPixel(10, 5)) > 200)
    }

    private fun tap(x: Float, y: Float) {
        val stage = editor.findViewById<View>(R.id.brivatix_editor_image)
        val rect = editor.settings.getStateModel(EditorShowState::class.java).imageRect
        val t = SystemClock.uptimeMillis()
        val px = rect.left + rect.width() * x
        val py = rect.top + rect.height() * y
        stage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0))
        stage.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, px, py, 0))
        idle()
    }

    /** A stroke drawn across the photo on the editor's stage, at the given height. */
    private fun stroke(y: Float) {
        val stage = editor.findViewById<View>(R.id.brivatix_editor_image)
        val rect = editor.settings.getStateModel(EditorShowState::class.java).imageRect
        val t = SystemClock.uptimeMillis()
        for (i in 0..8) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 8 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = rect.left + rect.width() * (0.05f + 0.9f * i / 8)
            stage.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, rect.top + rect.height() * y, 0))
        }
        idle()
    }
}
