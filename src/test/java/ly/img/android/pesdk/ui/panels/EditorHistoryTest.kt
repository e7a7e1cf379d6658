package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import android.view.ViewGroup
import com.evterex.R
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The main menu's undo and redo over steps of different tools, and the focus modes' exports,
 * behind the licence check. The photo is 60 x 20, red left, blue right. The editor opens from the
 * chat's photo preview with the app's own lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorHistoryTest : EditorPanelTestBase() {

    @Test
    fun undoingAFlipBringsBackThePhotoAsItWas() {
        open()
        flip()
        undo()
        assertFalse(transform().horizontalFlip)
        redo()
        assertTrue(transform().horizontalFlip)
        undo()
        val out = save()
        assertEquals(60, out.width)
        val p = out.getPixel(1, 10)
        assertTrue(Integer.toHexString(p), Color.red(p) > 200 && Color.blue(p) < 50)
    }

    @Test
    fun undoOfABrightnessStepAfterAFlipRevertsTheBrightnessOnly() {
        open()
        flip()
        clickRow(R.id.optionList, "Adjust")
        clickRow(R.id.optionList, "Brightness")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width * 0.9f)
        click(R.id.brivatix_editor_accept)
        val brightness = adjustments().brightness
        assertTrue(brightness > 0.5f)
        undo()
        assertEquals(0f, adjustments().brightness)
        assertTrue(transform().horizontalFlip)
        redo()
        assertEquals(brightness, adjustments().brightness)
    }

    @Test
    fun linearAndGaussianFocusBlurOtherAreasThanRadial() {
        // (26, 10) is near the focus centre, (26, 19) below it: the blue edge at x = 30 blurs into both
        val (radial, linear, gaussian) = listOf("Radial", "Linear", "Gaussian").map { mode ->
            open()
            clickRow(R.id.optionList, "Focus")
            clickRow(R.id.optionList, mode)
            click(R.id.brivatix_editor_accept)
            save().let { listOf(Color.blue(it.getPixel(26, 10)), Color.blue(it.getPixel(26, 19))) }
        }
        // linear focus blurs only above its centre, gaussian blurs the whole photo
        assertTrue("$radial $linear", linear[1] < radial[1] - 20)
        assertTrue("$radial $gaussian", gaussian[0] > radial[0] + 20)
    }

    private fun open() = openFromPreview(png(60, 20) { x, _ -> if (x < 30) 0xFF0000 else 0x0000FF })

    private fun flip() {
        clickRow(R.id.optionList, "Transform")
        click(R.id.buttonHorizontalFlip)
        click(R.id.brivatix_editor_accept)
        assertTrue(transform().horizontalFlip)
    }

    // the main menu's quick options: space, undo, redo
    private fun undo() = quick(1)

    private fun redo() = quick(2)

    private fun quick(i: Int) {
        editor.findViewById<ViewGroup>(R.id.quickOptionList).getChildAt(i).performClick()
        idle()
    }

    private fun transform() = editor.settings.getStateModel(TransformSettings::class.java)

    private fun adjustments() = editor.settings.getStateModel(ColorAdjustmentSettings::class.java)
}
