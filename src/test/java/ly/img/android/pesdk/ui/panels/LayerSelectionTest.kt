package ly.img.android.pesdk.ui.panels

import android.content.Intent
import android.net.Uri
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
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigText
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
 * Selecting a layer in the editor opens its options tool (the menu's LayerListMenuHandler), as a
 * tap on the layer in the editor's preview selects it; clearing the selection shows the main menu.
 * Behind the licence check (no key); the photo is 120 x 60 red.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayerSelectionTest : EditorPanelTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun selectingAnAddedTextOpensTheTextOptions() {
        openEditor()
        clickRow(R.id.optionList, "Text")
        editor.findViewById<EditText>(R.id.textInputField).setText("HELLO")
        click(R.id.brivatix_editor_accept)
        // the text added is selected, and the menu opens its options
        assertTrue(editor.shownPanel is TextOptionToolPanel)
        val layers = editor.settings.getStateModel(LayerListSettings::class.java)
        val text = layers.layers.filterIsInstance<TextLayerSettings>().single()
        // a tap beside the text clears the selection: the main menu
        layers.setSelectedLayer(null)
        idle()
        assertTrue(editor.shownPanel is MenuToolPanel)
        // a tap on the text selects it again, as the editor's preview (PreviewView) does it
        layers.setSelectedLayer(text)
        idle()
        assertTrue(editor.shownPanel is TextOptionToolPanel)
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
        store.getSettings(EditorSaveSettings::class.java).outputDirectory = File(app.cacheDir, "edited").absolutePath
        store.getSettings(UiConfigText::class.java).fontList.add(FontItem("brivatix_font_open_sans_bold", "Open Sans"))
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()
    }
}
