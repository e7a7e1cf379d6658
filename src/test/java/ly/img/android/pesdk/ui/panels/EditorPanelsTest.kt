package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import android.view.ViewGroup
import com.evterex.R
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The photo editor's tools as the user reaches them: the main menu below the photo opens a tool's
 * panel, the panel changes the settings, accept keeps the change and save exports it. The editor
 * opens from the chat's photo preview with the app's own lists. The photo is 60 x 20, red left,
 * blue right.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorPanelsTest : EditorPanelTestBase() {

    private fun open() = openFromPreview(png(60, 20) { x, _ -> if (x < 30) 0xFF0000 else 0x0000FF })

    @Test
    fun theAdjustmentPanelBrightensTheExportedPhoto() {
        open()
        assertTrue(editor.shownPanel is MenuToolPanel)
        clickRow(R.id.optionList, "Adjust")
        assertTrue(editor.shownPanel is AdjustmentToolPanel)

        clickRow(R.id.optionList, "Brightness")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width * 0.9f)
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel is MenuToolPanel)

        val out = save()
        val p = out.getPixel(5, 10)
        assertTrue(Integer.toHexString(p), Color.red(p) > 200 && Color.green(p) > 60 && Color.blue(p) > 60)
    }

    @Test
    fun cancelRevertsTheToolAndUndoInTheMenuRevertsAnAcceptedStep() {
        open()
        clickRow(R.id.optionList, "Adjust")
        clickRow(R.id.optionList, "Brightness")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width * 0.9f)
        click(R.id.brivatix_editor_cancel)
        assertTrue(editor.shownPanel is MenuToolPanel)
        assertEquals(0f, adjustments().brightness)

        clickRow(R.id.optionList, "Adjust")
        clickRow(R.id.optionList, "Brightness")
        drag(editor.findViewById(R.id.seekBar), slider.width * 0.9f)
        click(R.id.brivatix_editor_accept)
        assertTrue(adjustments().brightness > 0.5f)
        // the main menu's undo (first quick option after the space) takes the step back
        val quick = editor.findViewById<ViewGroup>(R.id.quickOptionList)
        assertTrue(quick.getChildAt(1).isEnabled)
        quick.getChildAt(1).performClick()
        idle()
        assertEquals(0f, adjustments().brightness)
    }

    @Test
    fun aDuotoneFromTheFilterListRecoloursTheExportedPhoto() {
        open()
        clickRow(R.id.optionList, "Filter")
        assertTrue(editor.shownPanel is FilterToolPanel)
        // the app's list: None, then folders; the Duotone folder opens in place
        clickRow(R.id.optionList, "Duotone")
        clickRow(R.id.optionList, "Frog")
        click(R.id.brivatix_editor_accept)

        // both halves in the frog's greens
        val out = save()
        for (p in listOf(out.getPixel(5, 10), out.getPixel(55, 10))) {
            assertTrue(Integer.toHexString(p), Color.green(p) > Color.red(p) + 20 && Color.green(p) > Color.blue(p) + 20)
        }
    }

    @Test
    fun theFilterIntensitySliderWeakensALutFilter() {
        val full = exportWithLut(1f)
        val half = exportWithLut(0.5f)
        // at full intensity the red half takes the filter's colour; at half it lies midway
        val red = intArrayOf(255, 0, 0)
        val f = full.getPixel(5, 10).let { intArrayOf(Color.red(it), Color.green(it), Color.blue(it)) }
        val h = half.getPixel(5, 10).let { intArrayOf(Color.red(it), Color.green(it), Color.blue(it)) }
        val c = (0..2).maxByOrNull { Math.abs(f[it] - red[it]) }!!
        val change = Math.abs(f[c] - red[c])
        assertTrue("${f.toList()}", change > 60)
        assertTrue("${h.toList()} ${f.toList()}", Math.abs(h[c] - (red[c] + f[c]) / 2) < change / 4)
    }

    private fun exportWithLut(intensity: Float): android.graphics.Bitmap {
        open()
        clickRow(R.id.optionList, "Filter")
        clickRow(R.id.optionList, "B&W")
        clickRow(R.id.optionList, "Litho")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width * intensity)
        click(R.id.brivatix_editor_accept)
        return save()
    }

    @Test
    fun theFocusPanelBlursTheExportedPhoto() {
        open()
        clickRow(R.id.optionList, "Focus")
        assertTrue(editor.shownPanel is FocusToolPanel)
        clickRow(R.id.optionList, "Gaussian")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width.toFloat())
        click(R.id.brivatix_editor_accept)

        // the red/blue edge at x = 30 is blurred: just left of it is no longer pure red
        val p = save().getPixel(28, 2)
        assertTrue(Integer.toHexString(p), Color.blue(p) > 10)
    }

    @Test
    fun anOverlayFromTheListWithItsBlendModeAndIntensityRowsCoversTheExport() {
        open()
        clickRow(R.id.optionList, "Overlay")
        assertTrue(editor.shownPanel is OverlayToolPanel)
        clickRow(R.id.optionList, "Golden")
        // normal blend at full intensity: the overlay alone, the same on the red and the blue half
        clickRow(R.id.modesList, "Normal")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width.toFloat())
        click(R.id.brivatix_editor_accept)

        val out = save()
        val left = out.getPixel(5, 10)
        val right = out.getPixel(55, 10)
        assertTrue(Integer.toHexString(left), Color.red(left) < 150)
        assertTrue("${Integer.toHexString(left)} ${Integer.toHexString(right)}", near(left, right))
    }

    private fun adjustments() =
        editor.settings.getStateModel(ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings::class.java)
}
