package ly.img.android.pesdk.ui.panels

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.widget.EditText
import app.editor.colors.FontItem
import app.state.events.SettingsStore
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import com.evterex.R
import ly.img.android.PESDKAutoInit
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.camera.EditorBuilder
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The text and text design tools as the user reaches them from the editor's main menu, behind the
 * licence check: a text typed into the text panel, its background colour chosen in its options,
 * and a text design chosen and inverted in the text design options are drawn into the exported
 * photo (120 x 60 red); a cancelled text input adds nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextPanelTest : EditorPanelTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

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
        clickRow(R.id.optionList, "Text")
        editor.findViewById<EditText>(R.id.textInputField).setText("HELLO")
        click(R.id.brivatix_editor_accept)
        val layers = editor.settings.getStateModel(LayerListSettings::class.java)
        val text = layers.layers.filterIsInstance<TextLayerSettings>().single()
        // the selected text's options, as the menu opens them for a selected layer
        layers.setSelectedLayer(text)
        editor.settings.getStateModel(UiStateMenu::class.java).openTool(text.settingsName)
        idle()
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
        // the selected design's options, as the menu opens them for a selected layer
        layers.setSelectedLayer(design)
        editor.settings.getStateModel(UiStateMenu::class.java).openTool(design.settingsName)
        idle()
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

    private fun countWhite(out: Bitmap): Int {
        var white = 0
        for (x in 0 until out.width) for (y in 0 until out.height) {
            val p = out.getPixel(x, y)
            if (Color.green(p) > 150 && Color.blue(p) > 150) white++
        }
        return white
    }

    private fun openEditor() {
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        val source = File.createTempFile("photo", ".png")
        val image = BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 120) for (y in 0 until 60) image.setRGB(x, y, 0xFF0000)
        ImageIO.write(image, "png", source)
        val store = SettingsStore()
        store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(source)
        store.getSettings(EditorSaveSettings::class.java).apply {
            outputDirectory = File(app.cacheDir, "edited").absolutePath
            exportFormat = 2
        }
        // the fonts offered, as the app's editor launcher lists them
        store.getSettings(UiConfigText::class.java).fontList.add(FontItem("brivatix_font_open_sans_bold", "Open Sans"))
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()
    }
}
