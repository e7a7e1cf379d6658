package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.editor.colors.CropItem
import app.state.events.SettingsStore
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import com.evterex.R
import editor.sdk.core.backend.engine.model.config.FrameConfig
import lib.photo.editor.engine.ui.model.item.FrameOption
import ly.img.android.PESDKAutoInit
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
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
 * The transform and frame tools as the user reaches them from the editor's main menu, behind the
 * licence check: their panels change the settings, accept keeps the change and save exports it.
 * The photo is 60 x 20, red left, blue right.
 */
@RunWith(RobolectricTestRunner::class)
// wide enough for every tool of the main menu to be laid out
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransformFramePanelsTest : EditorPanelTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun openEditor() {
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        val store = SettingsStore()
        store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(png(60, 20) { x, _ -> if (x < 30) 0xFF0000 else 0x0000FF })
        store.getSettings(EditorSaveSettings::class.java).apply {
            outputDirectory = File(app.cacheDir, "edited").absolutePath
            exportFormat = 2
        }
        // a square crop for the transform list and one green frame for the frame list, as the
        // app's editor launcher adds its crops and frames
        store.getSettings(UiConfigAspect::class.java).e1.add(CropItem("brivatix_crop_1_1", R.string.pesdk_transform_button_squareCrop))
        val green = ImageSource.create(png(50, 50) { _, _ -> 0x00FF00 })
        store.getSettings(AssetConfig::class.java).addAssets(FrameConfig(1, green, null, 0.2f, true))
        store.getSettings(UiConfigFrame::class.java).frameItems.add(FrameOption("brivatix_frame_1", R.string.pesdk_frame_asset_dia, green))
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()
    }

    @Test
    fun theTransformPanelCropsAndFlipsTheExportedPhoto() {
        clickRow(R.id.optionList, "Transform")
        assertTrue(editor.shownPanel is TransformToolPanel)
        // a square crop of the middle (red 20..30, blue 30..40), flipped: blue left, red right
        clickRow(R.id.optionList, "Square")
        click(R.id.buttonHorizontalFlip)
        click(R.id.brivatix_editor_accept)
        val out = save()
        assertEquals(20, out.width)
        assertEquals(20, out.height)
        assertTrue(Integer.toHexString(out.getPixel(1, 10)), Color.blue(out.getPixel(1, 10)) > 200)
        assertTrue(Integer.toHexString(out.getPixel(18, 10)), Color.red(out.getPixel(18, 10)) > 200)
    }

    private fun png(w: Int, h: Int, color: (Int, Int) -> Int): File {
        val file = File.createTempFile("image", ".png")
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until w) for (y in 0 until h) image.setRGB(x, y, color(x, y))
        ImageIO.write(image, "png", file)
        return file
    }
}
