package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evterex.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the editor's panel tests do as a user: tap a list row or a button, drag a slider, save and read the export. */
abstract class EditorPanelTestBase {

    protected lateinit var editor: PhotoEditorActivity

    protected fun save(): Bitmap {
        click(R.id.brivatix_editor_accept)
        val end = System.currentTimeMillis() + 10_000
        while (!editor.isFinishing) {
            assertTrue("export timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(10)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val uri = shadowOf(editor).resultIntent.getParcelableExtra<Uri>(PhotoEditorActivity.RESULT_IMAGE_URI)!!
        return BitmapFactory.decodeFile(uri.path).also { assertNotNull(it) }
    }

    protected fun clickRow(listId: Int, label: String) {
        val list = editor.findViewById<ViewGroup>(listId)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (row.findViewById<TextView>(R.id.label)?.text?.toString() == label) {
                row.performClick()
                idle()
                return
            }
        }
        throw AssertionError("no row $label in the list")
    }

    protected fun click(id: Int) {
        editor.findViewById<View>(id).performClick()
        idle()
    }

    protected fun drag(slider: View, x: Float) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, slider.height / 2f, 0))
        }
        idle()
    }

    protected fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
