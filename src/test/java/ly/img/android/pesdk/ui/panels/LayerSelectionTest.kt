package ly.img.android.pesdk.ui.panels

import android.widget.EditText
import com.evterex.R
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Selecting a layer in the editor opens its options tool (the menu's LayerListMenuHandler), as a
 * tap on the layer in the editor's preview selects it; clearing the selection shows the main menu.
 * The editor opens from the chat's photo preview with the app's own lists, behind the licence check
 * (no key); the photo is 120 x 60 red.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayerSelectionTest : EditorPanelTestBase() {

    @Test
    fun selectingAnAddedTextOpensTheTextOptions() {
        openFromPreview(png(120, 60) { _, _ -> 0xFF0000 })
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
}
