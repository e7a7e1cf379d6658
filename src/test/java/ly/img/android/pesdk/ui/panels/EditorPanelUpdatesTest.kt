package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.render.blend.BlendMode
import com.evterex.R
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.ui.widgets.AdjustSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Open panels and list rows follow the settings they show while the user changes them (their
 * collections in the shared class map): the transform panel's angle slider after a flip, the
 * sticker options' undo and redo after an undo, the pipette row's swatch after a pick, the filter
 * and overlay rows after a choice, the blend mode row after a tap. Behind the licence check (no key); the photo is 60 x 20 red. The
 * editor opens from the chat's photo preview with the app's own lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorPanelUpdatesTest : EditorPanelTestBase() {

    @Before
    fun openEditor() = openFromPreview(png(60, 20) { _, _ -> 0xFF0000 })

    @Test
    fun theAngleSliderFollowsAFlip() {
        clickRow(R.id.optionList, "Transform")
        val slider = editor.findViewById<AdjustSlider>(R.id.slider)
        drag(slider, slider.width * 0.9f)
        val angle = slider.value
        assertTrue("$angle", angle > 10f)
        // flipped, the same straightening reads the other way on the slider
        click(R.id.buttonHorizontalFlip)
        assertEquals(-angle, slider.value, 0.01f)
    }

    @Test
    fun theStickerOptionsUndoAndRedoFollowAnUndo() {
        clickRow(R.id.optionList, "Sticker")
        clickRow(R.id.optionList, "Emoticons")
        clickRow(R.id.grid, "Grin")
        val panel = editor.shownPanel as StickerOptionToolPanel
        // quick options: space, undo, redo; the panel's history has a step to undo
        val quick = panel.W0.findViewById<ViewGroup>(R.id.quickOptionList)
        assertTrue(quick.getChildAt(1).isEnabled)
        assertFalse(quick.getChildAt(2).isEnabled)
        quick.getChildAt(1).performClick()
        idle()
        assertFalse(quick.getChildAt(1).isEnabled)
        assertTrue(quick.getChildAt(2).isEnabled)
    }

    @Test
    fun thePipetteRowShowsThePickedColour() {
        clickRow(R.id.optionList, "Brush")
        clickRow(R.id.optionList, "Color")
        // the colour list begins with the pipette; a tap on the red photo picks red
        val list = editor.findViewById<ViewGroup>(R.id.optionList)
        list.getChildAt(0).performClick()
        idle()
        val stage = editor.findViewById<View>(R.id.brivatix_editor_image)
        val rect = editor.settings.getStateModel(EditorShowState::class.java).imageRect
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            stage.dispatchTouchEvent(MotionEvent.obtain(t, t, action, rect.exactCenterX(), rect.exactCenterY(), 0))
        }
        idle()
        val swatch = (list.getChildAt(0).findViewById<View>(R.id.colorView).background as ColorDrawable).color
        assertTrue(Integer.toHexString(swatch), Color.red(swatch) > 200 && Color.green(swatch) < 50)
    }

    @Test
    fun theFilterAndOverlayRowsShowTheChosenOne() {
        clickRow(R.id.optionList, "Filter")
        clickRow(R.id.optionList, "Duotone")
        clickRow(R.id.optionList, "Frog")
        assertTrue(row("Frog").isSelected)
        click(R.id.brivatix_editor_accept)
        clickRow(R.id.optionList, "Overlay")
        clickRow(R.id.optionList, "Golden")
        assertTrue(row("Golden").isSelected)
    }

    @Test
    fun theTappedBlendModeIsMarkedAndTheOverlayTappedAgainTakesTheModeAfterIt() {
        clickRow(R.id.optionList, "Overlay")
        clickRow(R.id.optionList, "Mosaic")
        clickRow(R.id.modesList, "Hard light")
        assertTrue(row("Hard light", R.id.modesList).isSelected)
        assertFalse(row("Overlay", R.id.modesList).isSelected)
        clickRow(R.id.optionList, "Mosaic")
        assertEquals(BlendMode.DARKEN, editor.settings.getStateModel(OverlaySettings::class.java).blendMode)
    }

    private fun row(label: String, listId: Int = R.id.optionList): View {
        val list = editor.findViewById<ViewGroup>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.label)?.text?.toString() == label }
    }
}
