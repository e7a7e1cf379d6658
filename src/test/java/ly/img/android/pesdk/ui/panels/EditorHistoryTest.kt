package ly.img.android.pesdk.ui.panels

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import app.state.events.SettingsStore
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import com.evterex.R
import ly.img.android.PESDKAutoInit
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The main menu's undo and redo over steps of different tools, and the focus modes' exports,
 * behind the licence check. The photo is 60 x 20, red left, blue right.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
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

    private fun open() {
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        val app = RuntimeEnvironment.getApplication()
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
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()
    }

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
