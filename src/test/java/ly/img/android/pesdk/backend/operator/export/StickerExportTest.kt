/*
 * Checks that an image sticker added to the layer list is drawn into the exported image, and that
 * recolouring a solid sticker takes effect in a later export of the same session. Each test writes
 * an 8 x 8 sticker PNG and adds the sticker layer inside the change step of exportEdited over an
 * all-red photo. It then reads one pixel inside the sticker and, in the first test, one pixel well
 * clear of it.
 */
package ly.img.android.pesdk.backend.operator.export

import android.graphics.Color
import app.editor.sdk.core.backend.model.asset.AssetSource
import app.state.events.StateHandler
import brivatix.core.SdkHelper
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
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
 * A sticker layer, placed as the sticker tool places it, is drawn into the exported image by its
 * renderer (StickerRenderer through the export's LayerOperation). The photo is 60 x 20 red.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerExportTest {

    @Before
    fun sdkContext() {
        SdkHelper.appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun aGreenStickerIsDrawnWhereItWasPlaced() {
        val file = File.createTempFile("sticker", ".png")
        val green = BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB)
        // Opaque green with full alpha, so in the export the sticker covers the red photo instead
        // of mixing with it.
        for (x in 0 until 8) for (y in 0 until 8) green.setRGB(x, y, 0xFF00FF00.toInt())
        ImageIO.write(green, "png", file)
        val out = exportEdited({ 0xFF0000 }) {
            // left part of the photo: centre (6, 10), a 10 px square
            val sticker = ImageStickerLayerSettings(AssetSource("green", ImageSource.create(file)))
            sticker.setTransform(0.1, 0.5, 0f, 0.5)
            it.getStateModel(LayerListSettings::class.java).addLayer(sticker)
        }
        // Colour ranges rather than exact values allow for scaling and edge blending, while still
        // telling green from red.
        val inside = out.getPixel(6, 10)
        assertTrue(Integer.toHexString(inside), Color.green(inside) > 200 && Color.red(inside) < 60)
        // At x = 50 the pixel is far to the right of a sticker centred at x = 6, so the photo's
        // red must show there.
        val outside = out.getPixel(50, 10)
        assertTrue(Integer.toHexString(outside), Color.red(outside) > 200 && Color.green(outside) < 60)
    }

    @Test
    fun aStickerRecolouredAfterAnExportIsExportedInItsNewColour() {
        val file = File.createTempFile("sticker", ".png")
        val white = BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB)
        // -1 is opaque white, so the solid colour set later sets the sticker's visible colour.
        for (x in 0 until 8) for (y in 0 until 8) white.setRGB(x, y, -1)
        ImageIO.write(white, "png", file)
        // Keeps the session created inside exportEdited, so a second export can run on the same
        // session after the first one returns.
        lateinit var editor: StateHandler
        // The SOLID_STICKER option makes the sticker take its colour from setSolidColor.
        val sticker = ImageStickerLayerSettings(AssetSource("ink", ImageSource.create(file), AssetSource.OptionsType.SOLID_STICKER))
        val first = exportEdited({ 0xFF0000 }) {
            editor = it
            sticker.setTransform(0.1, 0.5, 0f, 0.5)
            it.getStateModel(LayerListSettings::class.java).addLayer(sticker)
            sticker.setSolidColor(Color.GREEN)
        }
        assertTrue(Integer.toHexString(first.getPixel(6, 10)), Color.green(first.getPixel(6, 10)) > 200)
        // Recolours the same layer object after the first export, with no new layer or session.
        sticker.setSolidColor(Color.BLUE)
        // A second export of the same session must show blue, not the green that the first export
        // drew.
        val second = export(editor).getPixel(6, 10)
        assertTrue(Integer.toHexString(second), Color.blue(second) > 200 && Color.green(second) < 60)
    }
}
