package ly.img.android.pesdk.backend.operator.export

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import app.state.events.SettingsStore
import app.state.events.StateHandler
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * One editor session (StateHandler) over a 60 x 20 photo, each column coloured by [photo] (red on the left, blue on
 * the right unless told), exported after [change] set its settings: the exported image, of the photo as its source.
 */
fun exportEdited(photo: (Int) -> Int = { x -> if (x < 30) 0xFF0000 else 0x0000FF }, change: (StateHandler) -> Unit): Bitmap {
    val source = File.createTempFile("photo", ".png")
    val image = BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 60) for (y in 0 until 20) image.setRGB(x, y, photo(x))
    ImageIO.write(image, "png", source)
    val store = SettingsStore()
    store.getSettings(EditorLoadSettings::class.java).sourceUri = Uri.fromFile(source)
    store.getSettings(EditorSaveSettings::class.java).apply {
        outputDirectory = File(RuntimeEnvironment.getApplication().cacheDir, "edited").absolutePath
        exportFormat = 2
    }
    val editor = StateHandler(store)
    // the editor's view reports it is ready: the source image's size and rotation are read
    val show = editor.getStateModel(EditorShowState::class.java)
    show.isReady = true
    show.dispatchEvent(EditorShowState.ShowStateEvent.IS_READY)
    val load = editor.getStateModel(EditorLoadSettings::class.java)
    awaitMain { load.rotatedWidth == 60 }
    change(editor)
    return export(editor)
}

/** Exports the session's photo with its settings as they stand now. */
fun export(editor: StateHandler): Bitmap {
    val source = editor.getStateModel(EditorLoadSettings::class.java).sourceUri
    var result: Uri? = null
    editor.getStateModel(EditorSaveSettings::class.java)
        .exportImage(EditorSaveSettings.ExportListener { _, sourceUri, resultUri ->
            assertEquals(source, sourceUri)
            result = resultUri
        })
    awaitMain { result != null }
    return BitmapFactory.decodeFile(result!!.path).also { assertNotNull(it) }
}

/** Runs the main looper until the condition holds (work runs on the editor's worker threads). */
private fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
