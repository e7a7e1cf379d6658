package ly.img.text.design

import app.state.events.SettingsStore
import app.state.events.StateHandler
import brivatix.core.SdkHelper
import ly.img.android.pesdk.backend.model.state.AssetConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import t0.a.a.a.a.a.layout.TextRenderer

/**
 * The text designs lay a text out through the layout engine as the text design layer's renderer
 * does (seeded, 1000 units wide): two designs give their own line breaks and row sizes for the
 * same text and seed, and a design gives the same layout again for the same seed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextDesignLayoutTest {

    private val text = "Sunny days are coming back to the old town"

    @Before
    fun sdkContext() {
        SdkHelper.appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun twoDesignsBreakAndSizeTheSameTextDifferently() {
        val editor = StateHandler(SettingsStore())
        val assets = editor.getSettings(AssetConfig::class.java)
        val condensed = layout(editor, assets.getAsset(TextLayout::class.java, "brivatix_text_design_blocks_condensed"), 7L)
        val celebrate = layout(editor, assets.getAsset(TextLayout::class.java, "brivatix_text_design_celebrate"), 7L)
        // each keeps the words in their order, on its own lines
        val words = text.lowercase().split(" ")
        assertEquals(words, condensed.flatMap { it.first })
        assertEquals(words, celebrate.flatMap { it.first })
        assertNotEquals(condensed.map { it.first }, celebrate.map { it.first })
        assertNotEquals(condensed.map { it.second }, celebrate.map { it.second })
        // the seed decides the layout: the same seed gives the same lines and sizes again
        val again = layout(editor, assets.getAsset(TextLayout::class.java, "brivatix_text_design_blocks_condensed"), 7L)
        assertEquals(condensed, again)
    }

    /** The rows of the laid-out text: each row's words and height. */
    private fun layout(editor: StateHandler, design: TextLayout, seed: Long): List<Pair<List<String>, Float>> {
        val renderer = TextRenderer(editor)
        renderer.prepare(design, text, seed)
        return renderer.layoutResult!!.rows.map { row ->
            Pair(row.words.flatMap { it.lowercase().split(Regex("\\s+")) }, row.size.height)
        }
    }
}
