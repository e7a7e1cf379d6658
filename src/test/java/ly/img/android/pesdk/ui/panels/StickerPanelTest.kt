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
import app.editor.colors.StickerCategoryItem
import app.editor.colors.StickerItem
import app.state.events.SettingsStore
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import com.evterex.R
import ly.img.android.PESDKAutoInit
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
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
 * The sticker tool as the user reaches it: main menu, a category, a sticker; the sticker shows in
 * the exported photo. Behind the licence check (no key). The photo is 60 x 20 red.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerPanelTest : EditorPanelTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aStickerPickedInTheStickerPanelShowsInTheExportedPhoto() {
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        val store = SettingsStore()
        store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(png(60, 20, 0xFF0000))
        store.getSettings(EditorSaveSettings::class.java).apply {
            outputDirectory = File(app.cacheDir, "edited").absolutePath
            exportFormat = 2
        }
        // a green sticker in one category, registered as the app's editor launcher registers its own
        val green = ImageSource.create(png(8, 8, 0x00FF00))
        store.getSettings(AssetConfig::class.java).addAssets(t0.a.a.a.a.l.e.g("green", green))
        store.getSettings(UiConfigSticker::class.java).stickerTypes.add(StickerCategoryItem("greens",
            R.string.pesdk_sticker_title_options, green,
            arrayListOf(StickerItem("green", R.string.pesdk_sticker_title_color, green))))
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()

        clickRow(R.id.optionList, "Sticker")
        assertTrue(editor.shownPanel is StickerToolPanel)
        clickRow(R.id.optionList, "Sticker options")
        clickRow(R.id.grid, "Sticker colour")
        // the new sticker is selected, and the menu opens its options above the sticker panel
        assertTrue(editor.shownPanel is StickerOptionToolPanel)
        click(R.id.brivatix_editor_accept)
        click(R.id.brivatix_editor_accept)

        // a new sticker sits in the middle, 0.75 of the shorter side
        val out = save()
        val p = out.getPixel(30, 10)
        assertTrue(Integer.toHexString(p), Color.green(p) > 200 && Color.red(p) < 60)
        val q = out.getPixel(3, 10)
        assertTrue(Integer.toHexString(q), Color.red(q) > 200 && Color.green(q) < 60)
    }

    private fun png(w: Int, h: Int, rgb: Int): File {
        val file = File.createTempFile("image", ".png")
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until w) for (y in 0 until h) image.setRGB(x, y, rgb)
        ImageIO.write(image, "png", file)
        return file
    }
}
