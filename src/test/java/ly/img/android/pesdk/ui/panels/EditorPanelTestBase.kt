package ly.img.android.pesdk.ui.panels

import android.Manifest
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
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.chat.blur.SharedPhotoFragment
import brivatix.core.LicenseException
import brivatix.core.SdkHelper
import com.evterex.R
import ly.img.android.PESDKAutoInit
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import unnamed.EditorClickListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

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

    /** The app (its Koin) starts again for each test. */
    @After
    fun stopApp() = stopKoin()

    /**
     * Opens the editor on the photo as the chat's photo preview's Edit button does (its
     * EditorClickListener builds the app's lists and starts the editor), behind the licence check.
     * The preview runs in the app (its view models come from the app's Koin modules).
     */
    protected fun openFromPreview(photo: File) {
        SdkHelper.initialized = false
        SdkHelper.appContext = null
        assertThrows(LicenseException::class.java) {
            Robolectric.setupContentProvider(PESDKAutoInit::class.java, "com.evterex.pesdk-init")
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val preview = SharedPhotoFragment().apply { photoUri = Uri.fromFile(photo) }
        host.supportFragmentManager.beginTransaction().add(preview, null).setMaxLifecycle(preview, Lifecycle.State.CREATED).commitNow()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        EditorClickListener(1, preview).invoke(View(host))
        val started = shadowOf(host).nextStartedActivityForResult
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, started.intent).setup().get()
        idle()
    }

    /** Whether two colours differ by less than the tolerance in each of red, green and blue. */
    protected fun near(a: Int, b: Int, tolerance: Int = 30) =
        listOf(16, 8, 0).all { Math.abs((a shr it and 0xFF) - (b shr it and 0xFF)) < tolerance }

    protected fun png(w: Int, h: Int, color: (Int, Int) -> Int): File {
        val file = File.createTempFile("image", ".png")
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until w) for (y in 0 until h) image.setRGB(x, y, color(x, y))
        ImageIO.write(image, "png", file)
        return file
    }
}
