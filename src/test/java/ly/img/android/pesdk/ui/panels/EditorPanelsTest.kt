package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.editor.colors.FilterItem
import app.editor.colors.OverlayItem
import app.image.filter.DuoToneFilter
import app.render.blend.BlendMode
import editor.sdk.core.app.backend.model.type.LayerType
import ly.img.android.pesdk.backend.decoder.ImageSource
import app.state.events.SettingsStore
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import com.evterex.R
import ly.img.android.PESDKAutoInit
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.camera.EditorBuilder
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The photo editor's tools as the user reaches them: the main menu below the photo opens a tool's
 * panel, the panel changes the settings, accept keeps the change and save exports it. Behind the
 * licence check (the SDK's init refuses, no key). The photo is 60 x 20, red left, blue right.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorPanelsTest : EditorPanelTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun openEditor() {
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        val source = File.createTempFile("photo", ".png")
        val image = BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 60) for (y in 0 until 20) image.setRGB(x, y, if (x < 30) 0xFF0000 else 0x0000FF)
        ImageIO.write(image, "png", source)
        val store = SettingsStore()
        store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(source)
        store.getSettings(EditorSaveSettings::class.java).apply {
            outputDirectory = File(app.cacheDir, "edited").absolutePath
            exportFormat = 2
        }
        // one filter for the filter panel, as the app's editor launcher adds its filters
        store.getSettings(AssetConfig::class.java).addAssets(DuoToneFilter("duo", Color.BLACK, Color.GREEN))
        store.getSettings(UiConfigFilter::class.java).filterList.add(FilterItem("duo", R.string.pesdk_filter_title_name))
        // and one green overlay (screen blend) for the overlay panel
        val green = File.createTempFile("overlay", ".png")
        val greenImage = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) greenImage.setRGB(x, y, 0x00FF00)
        ImageIO.write(greenImage, "png", green)
        store.getSettings(AssetConfig::class.java).addAssets(LayerType("green", ImageSource.create(green), BlendMode.SCREEN, 1f))
        store.getSettings(UiConfigOverlay::class.java).layers.add(OverlayItem("green", R.string.pesdk_overlay_title_name, ImageSource.create(green)))
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()
    }

    @Test
    fun theAdjustmentPanelBrightensTheExportedPhoto() {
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
    fun theFilterPanelRecoloursTheExportedPhoto() {
        clickRow(R.id.optionList, "Filter")
        assertTrue(editor.shownPanel is FilterToolPanel)
        clickRow(R.id.optionList, "Filter")
        click(R.id.brivatix_editor_accept)

        val p = save().getPixel(5, 10)
        assertTrue(Integer.toHexString(p), Color.green(p) > Color.red(p) && Color.green(p) > Color.blue(p))
    }

    @Test
    fun theFocusPanelBlursTheExportedPhoto() {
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
    fun theOverlayPanelBlendsItsOverlayIntoTheExportedPhoto() {
        clickRow(R.id.optionList, "Overlay")
        assertTrue(editor.shownPanel is OverlayToolPanel)
        clickRow(R.id.optionList, "Overlay")
        click(R.id.brivatix_editor_accept)

        // screen: red + green = yellow on the left, blue + green = cyan on the right
        val out = save()
        assertTrue(Integer.toHexString(out.getPixel(5, 10)), Color.red(out.getPixel(5, 10)) > 200 && Color.green(out.getPixel(5, 10)) > 200)
        assertTrue(Integer.toHexString(out.getPixel(55, 10)), Color.blue(out.getPixel(55, 10)) > 200 && Color.green(out.getPixel(55, 10)) > 200)
    }

    private fun adjustments() =
        editor.settings.getStateModel(ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings::class.java)
}
