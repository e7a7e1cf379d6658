package ly.img.android.pesdk.ui.panels

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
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
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.widgets.AdjustSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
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
 * Open panels and list rows follow the settings they show while the user changes them (their
 * collections in the shared class map): the transform panel's angle slider after a flip, the
 * sticker options' undo and redo after an undo, the pipette row's swatch after a pick, the filter
 * and overlay rows after a choice. Behind the licence check (no key); the photo is 60 x 20 red.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorPanelUpdatesTest : EditorPanelTestBase() {

    @Before
    fun openEditor() {
        val app = RuntimeEnvironment.getApplication()
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        val store = SettingsStore()
        store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(png(60, 20, 0xFF0000))
        // a green sticker in one category, as the app's editor launcher registers its own
        val green = ImageSource.create(png(8, 8, 0x00FF00))
        store.getSettings(AssetConfig::class.java).addAssets(t0.a.a.a.a.l.e.g("green", green))
        store.getSettings(UiConfigSticker::class.java).stickerTypes.add(StickerCategoryItem("greens",
            R.string.pesdk_sticker_title_options, green,
            arrayListOf(StickerItem("green", R.string.pesdk_sticker_title_color, green))))
        // one filter and one overlay, as the app's editor launcher adds them
        store.getSettings(AssetConfig::class.java).addAssets(DuoToneFilter("duo", Color.BLACK, Color.GREEN))
        store.getSettings(UiConfigFilter::class.java).filterList.add(FilterItem("duo", R.string.pesdk_filter_title_name))
        store.getSettings(AssetConfig::class.java).addAssets(LayerType("green", green, BlendMode.SCREEN, 1f))
        store.getSettings(UiConfigOverlay::class.java).layers.add(OverlayItem("green", R.string.pesdk_overlay_title_name, green))
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()
    }

    @Test
    fun theAngleSliderFollowsAFlip() {
        clickRow(R.id.optionList, "Transform")
        val slider = editor.findViewById<AdjustSlider>(R.id.slider)
        drag(slider, slider.width * 0.9f)
        val angle = slider.value
        assertTrue("$angle", angle > 10f)
        // flipped, the same straightening reads the other way on the slider
        click(R.id.buttonHorizontalFlip)
        assertEquals(-angle, slider.value, 0.01f)
    }

    @Test
    fun theStickerOptionsUndoAndRedoFollowAnUndo() {
        clickRow(R.id.optionList, "Sticker")
        clickRow(R.id.optionList, "Sticker options")
        clickRow(R.id.grid, "Sticker colour")
        val panel = editor.shownPanel as StickerOptionToolPanel
        // quick options: space, undo, redo; the panel's history has a step to undo
        val quick = panel.W0.findViewById<ViewGroup>(R.id.quickOptionList)
        assertTrue(quick.getChildAt(1).isEnabled)
        assertFalse(quick.getChildAt(2).isEnabled)
        quick.getChildAt(1).performClick()
        idle()
        assertFalse(quick.getChildAt(1).isEnabled)
        assertTrue(quick.getChildAt(2).isEnabled)
    }

    @Test
    fun thePipetteRowShowsThePickedColour() {
        clickRow(R.id.optionList, "Brush")
        clickRow(R.id.optionList, "Color")
        // the colour list begins with the pipette; a tap on the red photo picks red
        val list = editor.findViewById<ViewGroup>(R.id.optionList)
        list.getChildAt(0).performClick()
        idle()
        val stage = editor.findViewById<View>(R.id.brivatix_editor_image)
        val rect = editor.settings.getStateModel(EditorShowState::class.java).imageRect
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            stage.dispatchTouchEvent(MotionEvent.obtain(t, t, action, rect.exactCenterX(), rect.exactCenterY(), 0))
        }
        idle()
        val swatch = (list.getChildAt(0).findViewById<View>(R.id.colorView).background as ColorDrawable).color
        assertTrue(Integer.toHexString(swatch), Color.red(swatch) > 200 && Color.green(swatch) < 50)
    }

    @Test
    fun theFilterAndOverlayRowsShowTheChosenOne() {
        clickRow(R.id.optionList, "Filter")
        clickRow(R.id.optionList, "Filter")
        assertTrue(row("Filter").isSelected)
        click(R.id.brivatix_editor_accept)
        clickRow(R.id.optionList, "Overlay")
        clickRow(R.id.optionList, "Overlay")
        assertTrue(row("Overlay").isSelected)
    }

    private fun row(label: String): View {
        val list = editor.findViewById<ViewGroup>(R.id.optionList)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.label)?.text?.toString() == label }
    }

    private fun png(w: Int, h: Int, rgb: Int): File {
        val file = File.createTempFile("image", ".png")
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until w) for (y in 0 until h) image.setRGB(x, y, rgb)
        ImageIO.write(image, "png", file)
        return file
    }
}
