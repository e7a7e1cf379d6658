package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.evterex.R
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.ui.widgets.BrivaTixTitleBar
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The editor's main menu (behind the licence check): the title bar follows the open tool, undo and
 * redo of an accepted tool step, and closing with changes, which asks through the confirm-discard popup before the edit is dropped.
 * The editor opens from the chat's photo preview with the app's own lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorMenuTest : EditorPanelTestBase() {

    @Test
    fun undoRedoAndCloseWithChangesAsksBeforeDiscarding() {
        openFromPreview(png(40, 20) { _, _ -> 0 })
        val title = editor.findViewById<BrivaTixTitleBar>(R.id.brivatix_editor_title)
        clickRow(R.id.optionList, "Adjust")
        assertEquals("Adjust", title.titleViews.last().text.toString())
        clickRow(R.id.optionList, "Brightness")
        val slider = editor.findViewById<SeekSlider>(R.id.seekBar)
        drag(slider, slider.width * 0.9f)
        click(R.id.brivatix_editor_accept)
        assertTrue(editor.shownPanel is MenuToolPanel)
        assertEquals("Editor", title.titleViews.last().text.toString())
        val changed = brightness()
        assertTrue(changed > 0.5f)

        // quick options: space, undo, redo
        val quick = editor.findViewById<ViewGroup>(R.id.quickOptionList)
        assertFalse(quick.getChildAt(2).isEnabled)
        click(quick.getChildAt(1))
        assertEquals(0f, brightness())
        assertFalse(quick.getChildAt(1).isEnabled)
        assertTrue(quick.getChildAt(2).isEnabled)
        click(quick.getChildAt(2))
        assertEquals(changed, brightness())

        // close (cancel at the main menu) with a change: the popup asks, "keep editing" stays
        click(R.id.brivatix_editor_cancel)
        assertNotNull(editor.findViewById(R.id.confirmCancelDialogId))
        assertFalse(editor.isFinishing)
        click(R.id.disagreeButton)
        assertNull(editor.findViewById(R.id.confirmCancelDialogId))
        assertFalse(editor.isFinishing)

        // back asks again; agreeing discards the edit
        editor.onBackPressed()
        idle()
        click(R.id.agreeButton)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }

    @Test
    fun closeWithoutChangesNeedsNoConfirmation() {
        openFromPreview(png(40, 20) { _, _ -> 0 })
        click(R.id.brivatix_editor_cancel)
        assertNull(editor.findViewById(R.id.confirmCancelDialogId))
        assertTrue(editor.isFinishing)
    }

    private fun brightness() = editor.settings.getStateModel(ColorAdjustmentSettings::class.java).brightness

    private fun click(view: View) {
        view.performClick()
        idle()
    }
}
