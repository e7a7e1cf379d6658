package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.evterex.R
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The sticker tool as the user reaches it: main menu, a category of the app's list, a sticker; the
 * sticker shows in the exported photo, where it is dragged to. The editor opens from the chat's
 * photo preview with the app's own lists. The photo is 60 x 20 red.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerPanelTest : EditorPanelTestBase() {

    @Before
    fun addAnEmoticon() {
        openFromPreview(png(60, 20) { _, _ -> 0xFF0000 })
        clickRow(R.id.optionList, "Sticker")
        assertTrue(editor.shownPanel is StickerToolPanel)
        clickRow(R.id.optionList, "Emoticons")
        clickRow(R.id.grid, "Grin")
        // the new sticker is selected, and the menu opens its options above the sticker panel
        assertTrue(editor.shownPanel is StickerOptionToolPanel)
    }

    @Test
    fun aStickerPickedInTheStickerPanelShowsInTheExportedPhoto() {
        click(R.id.brivatix_editor_accept)
        click(R.id.brivatix_editor_accept)

        // a new sticker sits in the middle, 0.75 of the shorter side
        val out = save()
        assertTrue(Integer.toHexString(out.getPixel(30, 10)), isSticker(out.getPixel(30, 10)))
        assertTrue(Integer.toHexString(out.getPixel(3, 10)), isRed(out.getPixel(3, 10)))
    }

    @Test
    fun anAddedStickerDraggedOnThePhotoMovesThere() {
        // from the middle of the photo to four fifths of its width
        val stage = editor.findViewById<View>(R.id.brivatix_editor_image)
        val rect = editor.settings.getStateModel(EditorShowState::class.java).imageRect
        val t = SystemClock.uptimeMillis()
        val y = rect.top + rect.height() * 0.5f
        for (i in 0..8) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 8 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = rect.left + rect.width() * (0.5f + 0.3f * i / 8)
            stage.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, y, 0))
            idle()
        }
        click(R.id.brivatix_editor_accept)
        click(R.id.brivatix_editor_accept)

        val out = save()
        assertTrue(Integer.toHexString(out.getPixel(48, 10)), isSticker(out.getPixel(48, 10)))
        assertTrue(Integer.toHexString(out.getPixel(30, 10)), isRed(out.getPixel(30, 10)))
    }

    @Test
    fun theStickerOptionsUndoAFlipAndRedoIt() {
        clickRow(R.id.optionList, "Flip")
        val layers = editor.settings.getStateModel(LayerListSettings::class.java).layers
        val sticker = layers.filterIsInstance<ImageStickerLayerSettings>().single()
        assertTrue(sticker.l1)
        // the options' quick options: space, undo, redo
        val quick = (editor.shownPanel as StickerOptionToolPanel).W0.findViewById<ViewGroup>(R.id.quickOptionList)
        quick.getChildAt(1).performClick()
        idle()
        assertTrue(sticker in layers)
        assertFalse(sticker.l1)
        quick.getChildAt(2).performClick()
        idle()
        assertTrue(sticker.l1)
    }

    private fun isSticker(p: Int) = !isRed(p)
    private fun isRed(p: Int) = Color.red(p) > 200 && Color.blue(p) < 60
}
