package ly.img.android.pesdk.backend.operator.export

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.editor.sdk.core.backend.model.asset.AssetSource
import app.state.events.SettingsStore
import app.state.events.StateHandler
import brivatix.core.SdkHelper
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        for (x in 0 until 8) for (y in 0 until 8) green.setRGB(x, y, 0xFF00FF00.toInt())
        ImageIO.write(green, "png", file)
        val out = export {
            // left part of the photo: centre (6, 10), a 10 px square
            val sticker = ImageStickerLayerSettings(AssetSource("green", ImageSource.create(file)))
            sticker.setTransform(0.1, 0.5, 0f, 0.5)
            it.getStateModel(LayerListSettings::class.java).addLayer(sticker)
        }
        val inside = out.getPixel(6, 10)
        assertTrue(Integer.toHexString(inside), Color.green(inside) > 200 && Color.red(inside) < 60)
        val outside = out.getPixel(50, 10)
        assertTrue(Integer.toHexString(outside), Color.red(outside) > 200 && Color.green(outside) < 60)
    }

    private fun export(change: (StateHandler) -> Unit): Bitmap {
        val source = File.createTempFile("photo", ".png")
        val image = BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 60) for (y in 0 until 20) image.setRGB(x, y, 0xFF0000)
        ImageIO.write(image, "png", source)
        val store = SettingsStore()
        store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(source)
        store.getSettings(EditorSaveSettings::class.java).apply {
            outputDirectory = File(RuntimeEnvironment.getApplication().cacheDir, "edited").absolutePath
            exportFormat = 2
        }
        val editor = StateHandler(store)
        val show = editor.getStateModel(EditorShowState::class.java)
        show.isReady = true
        show.dispatchEvent(EditorShowState.ShowStateEvent.IS_READY)
        val load = editor.getStateModel(EditorLoadSettings::class.java)
        awaitMain { load.rotatedWidth == 60 }
        change(editor)
        var result: Uri? = null
        editor.getStateModel(EditorSaveSettings::class.java)
            .exportImage(EditorSaveSettings.ExportListener { _, _, resultUri -> result = resultUri })
        awaitMain { result != null }
        return BitmapFactory.decodeFile(result!!.path).also { assertNotNull(it) }
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
