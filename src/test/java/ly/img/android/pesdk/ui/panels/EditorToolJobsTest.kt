package ly.img.android.pesdk.ui.panels

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.editor.colors.CropItem
import app.state.events.SettingsStore
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import com.evterex.R
import com.evterex.waitUntil
import editor.sdk.core.backend.engine.model.asset.AspectRatio
import editor.sdk.core.backend.engine.model.config.FrameConfig
import lib.photo.editor.engine.ui.model.item.FrameOption
import ly.img.android.PESDKAutoInit
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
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
 * The frame, the quarter turn, the colour pipette and the brush's own undo as the user reaches
 * them from the editor's main menu, behind the licence check (no key). The photo is 60 x 20, red
 * left, blue right; one green frame is offered, as the app's editor launcher adds its frames.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorToolJobsTest : EditorPanelTestBase() {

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
        val green = ImageSource.create(png(50, 50) { _, _ -> 0x00FF00 })
        store.getSettings(AssetConfig::class.java).addAssets(FrameConfig(1, green, null, 0.2f, true))
        // a 3 : 2 crop for the transform list, titled from its aspect as the app's launcher adds crops
        val aspects = store.getSettings(AssetConfig::class.java).getOrCreatePack(AspectRatio::class.java)
        store.getSettings(UiConfigAspect::class.java).e1.add(CropItem("brivatix_crop_3_2").apply { resolveLabel(aspects) })
        store.getSettings(UiConfigFrame::class.java).frameItems.add(FrameOption("brivatix_frame_1", R.string.pesdk_frame_asset_dia, green))
        val intent = EditorBuilder.create(Intent(app, PhotoEditorActivity::class.java), PhotoEditorActivity::class.java)
            .putSettings(store).intent
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idle()
    }

    @Test
    fun aFramePickedInTheFramePanelShowsInTheExport() {
        clickRow(R.id.optionList, "Frame")
        // no frame yet: the options panel hands over to the frame list at once
        assertTrue(editor.shownPanel.toString(), editor.shownPanel is FrameToolPanel)
        clickRow(R.id.optionList, "Dia")
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel.toString(), editor.shownPanel is FrameOptionToolPanel)
        // the widest border: 0.3 of the short side (6 px) instead of the frame's own 0.2
        clickRow(R.id.optionList, "Width")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width.toFloat())
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel is MenuToolPanel)
        val out = save()
        // a green border, the photo inside it
        assertTrue(Integer.toHexString(out.getPixel(1, 10)), Color.green(out.getPixel(1, 10)) > 200 && Color.red(out.getPixel(1, 10)) < 50)
        assertTrue(Integer.toHexString(out.getPixel(5, 10)), Color.green(out.getPixel(5, 10)) > 200 && Color.red(out.getPixel(5, 10)) < 50)
        assertTrue(Integer.toHexString(out.getPixel(58, 10)), Color.green(out.getPixel(58, 10)) > 200 && Color.blue(out.getPixel(58, 10)) < 50)
        assertTrue(Integer.toHexString(out.getPixel(8, 10)), Color.red(out.getPixel(8, 10)) > 200 && Color.green(out.getPixel(8, 10)) < 50)
    }

    @Test
    fun aQuarterTurnInTheTransformPanelTurnsTheExport() {
        clickRow(R.id.optionList, "Transform")
        // a 3 : 2 crop of the middle (30 x 20: red left, blue right), turned counter-clockwise:
        // the crop turns with the photo to 2 : 3 (20 x 30), blue on top, red below
        clickRow(R.id.optionList, "3 : 2")
        click(R.id.buttonRotateCCW)
        click(R.id.brivatix_editor_accept)
        val out = save()
        assertEquals(20, out.width)
        assertEquals(30, out.height)
        assertTrue(Integer.toHexString(out.getPixel(10, 3)), Color.blue(out.getPixel(10, 3)) > 200)
        assertTrue(Integer.toHexString(out.getPixel(10, 26)), Color.red(out.getPixel(10, 26)) > 200)
    }

    @Test
    fun thePipettePicksThePhotosColourIntoTheBrush() {
        clickRow(R.id.optionList, "Brush")
        clickRow(R.id.optionList, "Color")
        // the colour list begins with the pipette
        editor.findViewById<ViewGroup>(R.id.optionList).getChildAt(0).performClick()
        idle()
        // a tap on the blue right half of the photo
        tap(0.8f, 0.5f)
        val brush = editor.settings.getStateModel(BrushSettings::class.java)
        assertTrue(Integer.toHexString(brush.getBrushColor()), Color.blue(brush.getBrushColor()) > 200 && Color.red(brush.getBrushColor()) < 50)
        tap(0.2f, 0.5f)
        assertTrue(Integer.toHexString(brush.getBrushColor()), Color.red(brush.getBrushColor()) > 200 && Color.blue(brush.getBrushColor()) < 50)
    }

    @Test
    fun theBrushPanelsUndoTakesTheStrokeBack() {
        clickRow(R.id.optionList, "Brush")
        val brush = editor.settings.getStateModel(BrushSettings::class.java)
        stroke(0.25f)
        assertEquals(1, brush.strokes.chunks.size)
        // the stroke is an undo step of the brush panel once the touch has ended
        waitUntil(5_000) { editor.settings.getStateModel(HistoryState::class.java).canUndo(1) }
        // the quick options: delete, two gaps, to front, a gap, undo, redo
        val quick = editor.findViewById<ViewGroup>(R.id.quickOptionList)
        quick.getChildAt(5).performClick()
        idle()
        assertEquals(0, brush.strokes.chunks.size)
        assertTrue(quick.getChildAt(6).isEnabled && !quick.getChildAt(5).isEnabled)
        quick.getChildAt(6).performClick()
        idle()
        assertEquals(1, brush.strokes.chunks.size)
        quick.getChildAt(5).performClick()
        idle()
        click(R.id.brivatix_editor_accept)
        // the stroke a quarter down is gone from the export
        val out = save()
        assertTrue(Integer.toHexString(out.getPixel(10, 5)), Color.red(out.getPixel(10, 5)) > 200)
    }

    private fun tap(x: Float, y: Float) {
        val stage = editor.findViewById<View>(R.id.brivatix_editor_image)
        val rect = editor.settings.getStateModel(EditorShowState::class.java).imageRect
        val t = SystemClock.uptimeMillis()
        val px = rect.left + rect.width() * x
        val py = rect.top + rect.height() * y
        stage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0))
        stage.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, px, py, 0))
        idle()
    }

    /** A stroke drawn across the photo on the editor's stage, at the given height. */
    private fun stroke(y: Float) {
        val stage = editor.findViewById<View>(R.id.brivatix_editor_image)
        val rect = editor.settings.getStateModel(EditorShowState::class.java).imageRect
        val t = SystemClock.uptimeMillis()
        for (i in 0..8) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 8 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = rect.left + rect.width() * (0.05f + 0.9f * i / 8)
            stage.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, rect.top + rect.height() * y, 0))
        }
        idle()
    }

    private fun png(w: Int, h: Int, color: (Int, Int) -> Int): File {
        val file = File.createTempFile("image", ".png")
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until w) for (y in 0 until h) image.setRGB(x, y, color(x, y))
        ImageIO.write(image, "png", file)
        return file
    }
}
