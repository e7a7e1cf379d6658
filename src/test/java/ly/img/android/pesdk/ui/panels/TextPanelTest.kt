package ly.img.android.pesdk.ui.panels

import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import android.widget.EditText
import com.evterex.R
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The text and text design tools as the user reaches them from the editor's main menu, behind the
 * licence check: a text typed into the text panel, its background colour chosen in its options,
 * and a text design chosen and inverted in the text design options are drawn into the exported
 * photo (120 x 60 red); a colour picked in the text options is a step their undo and redo follow;
 * a cancelled text input adds nothing. The editor opens from the chat's
 * photo preview with the app's own lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextPanelTest : EditorPanelTestBase() {

    @Test
    fun aTextTypedInTheTextPanelShowsInTheExport() {
        openEditor()
        clickRow(R.id.optionList, "Text")
        assertTrue(editor.shownPanel is TextToolPanel)
        editor.findViewById<EditText>(R.id.textInputField).setText("  HELLO  ")
        click(R.id.brivatix_editor_accept)
        // the text added is selected, and the menu opens its options (LayerSelectionTest)
        assertTrue(editor.shownPanel is TextOptionToolPanel)
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel is MenuToolPanel)
        val layers = editor.settings.getStateModel(LayerListSettings::class.java).layers
        val text = layers.filterIsInstance<TextLayerSettings>().single()
        assertEquals("HELLO", text.textConfig.text)

        val out = save()
        assertTrue("no text in the export", countWhite(out) > 20)
    }

    @Test
    fun theBackgroundColourChosenInTheTextOptionsIsDrawnBehindTheText() {
        openEditor()
        addText("HELLO")
        val text = editor.settings.getStateModel(LayerListSettings::class.java).layers
            .filterIsInstance<TextLayerSettings>().single()
        openOptions(text)
        assertTrue(editor.shownPanel is TextOptionToolPanel)
        clickRow(R.id.optionList, "Background")
        assertTrue(editor.shownPanel is ColorOptionTextBackgroundToolPanel)
        // the colours: pipette, transparent, white, gray, black, light blue, blue, ...
        editor.findViewById<ViewGroup>(R.id.optionList).getChildAt(6).performClick()
        idle()
        assertEquals(0xFF6686FF.toInt(), text.textConfig.backgroundColor)
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel is TextOptionToolPanel)
        click(R.id.brivatix_editor_accept)

        val out = save()
        var blue = 0
        for (x in 0 until out.width) for (y in 0 until out.height) {
            val p = out.getPixel(x, y)
            if (Color.blue(p) > 200 && Color.red(p) < 160) blue++
        }
        assertTrue("no text background in the export: $blue", blue > 20)
    }

    @Test
    fun aColourPickedInTheTextOptionsIsAStepTheirUndoRevertsAndRedoReapplies() {
        openEditor()
        addText("Selam")
        assertTrue(editor.shownPanel is TextOptionToolPanel)
        val layers = editor.settings.getStateModel(LayerListSettings::class.java).layers
        val text = layers.filterIsInstance<TextLayerSettings>().single()
        val before = text.textConfig.color
        clickRow(R.id.optionList, "Color")
        // the colours: pipette, white, gray, black, light blue, blue, purple, ...
        editor.findViewById<ViewGroup>(R.id.optionList).getChildAt(6).performClick()
        idle()
        assertEquals(0xFF8666FF.toInt(), text.textConfig.color)
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel is TextOptionToolPanel)
        // the quick options: add, delete, a gap, to front, straighten, a gap, undo, redo
        val quick = editor.findViewById<ViewGroup>(R.id.quickOptionList)
        quick.getChildAt(6).performClick()
        idle()
        assertEquals(listOf(text), layers.filterIsInstance<TextLayerSettings>())
        assertEquals(before, text.textConfig.color)
        quick.getChildAt(7).performClick()
        idle()
        assertEquals(0xFF8666FF.toInt(), text.textConfig.color)
    }

    @Test
    fun aCancelledTextInputAddsNoText() {
        openEditor()
        clickRow(R.id.optionList, "Text")
        editor.findViewById<EditText>(R.id.textInputField).setText("HELLO")
        click(R.id.brivatix_editor_cancel)
        assertTrue(editor.shownPanel is MenuToolPanel)
        assertTrue(editor.settings.getStateModel(LayerListSettings::class.java).layers.none { it is TextLayerSettings })
    }

    @Test
    fun aTextDesignChosenAndInvertedInItsOptionsShowsInTheExport() {
        openEditor()
        clickRow(R.id.optionList, "Text Design")
        assertTrue(editor.shownPanel is ObviLixToolPanel)
        editor.findViewById<EditText>(R.id.textInputField).setText("Sunny days")
        click(R.id.brivatix_editor_accept)
        val layers = editor.settings.getStateModel(LayerListSettings::class.java)
        val design = layers.layers.filterIsInstance<ObviLixLayerSettings>().single()
        assertEquals("Sunny days", design.u1)
        assertEquals("brivatix_text_design_blocks", design.textLayout.id)
        openOptions(design)
        assertTrue(editor.shownPanel is ObviLixOptionToolPanel)
        clickRow(R.id.optionList, "Rotated")
        assertEquals("brivatix_text_design_rotated", design.textLayout.id)
        // the quick options: add, delete, a gap, invert, to front, a gap, undo, redo
        editor.findViewById<ViewGroup>(R.id.quickOptionList).getChildAt(3).performClick()
        idle()
        assertTrue(design.inverted)
        click(R.id.brivatix_editor_accept)

        val out = save()
        // inverted, the design fills its block around the letters (about 400 white pixels without)
        assertTrue("no inverted text design in the export: ${countWhite(out)}", countWhite(out) > 700)
    }

    @Test
    fun anAlignmentTapAfterAnUndoStepsOnFromTheAlignmentShown() {
        openEditor()
        addText("Selam")
        val text = editor.settings.getStateModel(LayerListSettings::class.java).layers
            .filterIsInstance<TextLayerSettings>().single()
        val start = text.textConfig.align
        clickRow(R.id.optionList, "Alignment")
        val next = text.textConfig.align
        assertNotEquals(start, next)
        // the quick options: add, delete, a gap, to front, straighten, a gap, undo, redo
        editor.findViewById<ViewGroup>(R.id.quickOptionList).getChildAt(6).performClick()
        idle()
        assertEquals(start, text.textConfig.align)
        clickRow(R.id.optionList, "Alignment")
        assertEquals(next, text.textConfig.align)
    }

    @Test
    fun invertFlipsTheSelectedDesignAndIsAStepItsUndoReverts() {
        openEditor()
        val first = addDesign("Sunny days")
        click(R.id.brivatix_editor_accept)
        val second = addDesign("Rainy days")
        clickRow(R.id.optionList, "Rotated")
        // the first design selected while its options stay open
        openOptions(first)
        assertTrue(editor.shownPanel is ObviLixOptionToolPanel)
        // the quick options: add, delete, a gap, invert, to front, a gap, undo, redo
        val quick = editor.findViewById<ViewGroup>(R.id.quickOptionList)
        quick.getChildAt(3).performClick()
        idle()
        assertTrue(first.inverted)
        assertFalse(second.inverted)
        quick.getChildAt(6).performClick()
        idle()
        assertFalse(first.inverted)
        assertEquals("brivatix_text_design_rotated", second.textLayout.id)
    }

    /** Types the words into the text design panel, opened from the main menu, and opens the new design's options. */
    private fun addDesign(words: String): ObviLixLayerSettings {
        clickRow(R.id.optionList, "Text Design")
        editor.findViewById<EditText>(R.id.textInputField).setText(words)
        click(R.id.brivatix_editor_accept)
        return editor.settings.getStateModel(LayerListSettings::class.java).layers
            .filterIsInstance<ObviLixLayerSettings>().single { it.u1 == words }.also { openOptions(it) }
    }

    /** The selected layer's options, as the menu opens them for a selected layer. */
    private fun openOptions(layer: LayerListSettings.LayerSettings<*>) {
        editor.settings.getStateModel(LayerListSettings::class.java).setSelectedLayer(layer)
        editor.settings.getStateModel(UiStateMenu::class.java).openTool(layer.settingsName)
        idle()
    }

    /** Types the word into the text panel, opened from the main menu, and accepts it. */
    private fun addText(word: String) {
        clickRow(R.id.optionList, "Text")
        editor.findViewById<EditText>(R.id.textInputField).setText(word)
        click(R.id.brivatix_editor_accept)
    }

    private fun countWhite(out: Bitmap): Int {
        var white = 0
        for (x in 0 until out.width) for (y in 0 until out.height) {
            val p = out.getPixel(x, y)
            if (Color.green(p) > 150 && Color.blue(p) > 150) white++
        }
        return white
    }

    private fun openEditor() = openFromPreview(png(120, 60) { _, _ -> 0xFF0000 })
}
