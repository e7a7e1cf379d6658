package ly.img.android.pesdk.backend.operator.export

import android.graphics.Color
import app.image.filter.DuoToneFilter
import brivatix.core.SdkHelper
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import editor.sdk.core.backend.engine.model.config.FrameConfig
import ly.img.android.pesdk.backend.decoder.ImageSource
import app.render.blend.BlendMode
import editor.sdk.core.app.backend.model.type.LayerType
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Each tool's settings, changed as its panel changes them, show in the exported image (behind the
 * licence check, as EditorStateTest sets it up: the watermark sits in the middle, so pixels are
 * read near the edges). The photo is 60 x 20, red on the left, blue on the right.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolExportTest {

    @Before
    fun sdkContext() {
        SdkHelper.appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun brightnessContrastAndSaturationChangeTheExport() {
        val plain = exportEdited { }
        val brighter = exportEdited { it.getStateModel(ColorAdjustmentSettings::class.java).brightness = 0.3f }
        assertTrue(Color.red(brighter.getPixel(5, 10)) >= Color.red(plain.getPixel(5, 10)))
        assertTrue(Color.green(brighter.getPixel(5, 10)) > Color.green(plain.getPixel(5, 10)) + 20)
        val grey = exportEdited { it.getStateModel(ColorAdjustmentSettings::class.java).saturation = -1f }
        val p = grey.getPixel(5, 10)
        assertTrue(Math.abs(Color.red(p) - Color.green(p)) < 8 && Math.abs(Color.green(p) - Color.blue(p)) < 8)
    }

    @Test
    fun aDuotoneFilterRecoloursTheExport() {
        val out = exportEdited {
            it.getStateModel(FilterSettings::class.java).filter = DuoToneFilter("duo", Color.BLACK, Color.GREEN)
        }
        val p = out.getPixel(5, 10)
        assertTrue("pixel ${Integer.toHexString(p)}", Color.green(p) > Color.red(p) && Color.green(p) > Color.blue(p))
    }

    @Test
    fun aGaussianFocusBlursTheEdge() {
        val out = exportEdited { it.getStateModel(FocusSettings::class.java).setMode(FocusSettings.FocusMode.GAUSSIAN).setIntensity(1f) }
        // the red/blue edge at x = 30 is blurred: just left of it is no longer pure red
        val p = out.getPixel(28, 2)
        assertTrue("pixel ${Integer.toHexString(p)}", Color.blue(p) > 10)
    }

    @Test
    fun aGreenOverlayMultipliedOverThePhoto() {
        val file = File.createTempFile("overlay", ".png")
        val green = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) green.setRGB(x, y, 0x00FF00)
        ImageIO.write(green, "png", file)
        val out = exportEdited {
            // as the overlay panel does when an overlay is picked: backdrop, its blend mode and intensity
            val overlay = it.getStateModel(OverlaySettings::class.java)
            val asset = LayerType("green", ImageSource.create(file), BlendMode.SCREEN, 1f)
            overlay.backdrop = asset
            overlay.dispatchEvent(OverlaySettings.OverlayEvent.BACKDROP)
            overlay.setBlendMode(asset.defaultBlendMode)
            overlay.setIntensity(asset.defaultIntensity)
        }
        // screen: red + green = yellow on the left, blue + green = cyan on the right
        assertTrue(Integer.toHexString(out.getPixel(5, 10)), Color.red(out.getPixel(5, 10)) > 200 && Color.green(out.getPixel(5, 10)) > 200)
        assertTrue(Integer.toHexString(out.getPixel(55, 10)), Color.blue(out.getPixel(55, 10)) > 200 && Color.green(out.getPixel(55, 10)) > 200)
    }

    @Test
    fun aFrameIsDrawnAroundTheExport() {
        val file = File.createTempFile("frame", ".png")
        val green = BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 50) for (y in 0 until 50) green.setRGB(x, y, 0x00FF00)
        ImageIO.write(green, "png", file)
        val out = exportEdited {
            // as the frame panel does when a frame is picked, with its own width (a fifth of the short side)
            it.getStateModel(FrameSettings::class.java).setFrameConfig(FrameConfig(1, ImageSource.create(file), null, 0.2f, true))
        }
        assertTrue(Integer.toHexString(out.getPixel(1, 10)), Color.green(out.getPixel(1, 10)) > 200 && Color.red(out.getPixel(1, 10)) < 50)
        assertTrue(Integer.toHexString(out.getPixel(58, 10)), Color.green(out.getPixel(58, 10)) > 200 && Color.blue(out.getPixel(58, 10)) < 50)
        // inside the border the photo is unchanged
        assertTrue(Integer.toHexString(out.getPixel(8, 10)), Color.red(out.getPixel(8, 10)) > 200 && Color.green(out.getPixel(8, 10)) < 50)
    }
}
