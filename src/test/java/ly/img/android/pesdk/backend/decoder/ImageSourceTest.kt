/*
 * Checks that an image source takes its format and size from the file it wraps and decodes pixels
 * from it, and that a source built from per-state images survives a Parcel round trip. Each test
 * writes plain images to temporary files with ImageIO, wraps them in an ImageSource and reads
 * everything back through that source's own accessors. The only state the tests share is the SDK
 * context, set before each test.
 */
package ly.img.android.pesdk.backend.decoder

import android.net.Uri
import android.os.Parcel
import app.render.blend.DrawableState
import brivatix.core.SdkHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The editor's source image: format from the file's signature, size from its header, pixels by
 * the decoder the format names. Runs behind the licence check: the setup leaves only what the
 * SDK's init leaves, its context.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageSourceTest {

    @Before
    fun sdkContext() {
        // Giving the SDK a context directly lets these tests run without its init, which throws
        // when there is no licence.
        SdkHelper.appContext = RuntimeEnvironment.getApplication()
    }

    /**
     * Writes a blank RGB image of the given size to a new temporary file; the format name chooses
     * both the ImageIO writer and the file extension.
     */
    private fun imageFile(format: String, width: Int, height: Int): File {
        val file = File.createTempFile("source", ".$format")
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, file)
        return file
    }

    @Test
    fun sourceImageFormatAndSizeComeFromTheFile() {
        // The 40 and 30 are given only to the writer, so the size checked below can only come from
        // reading the file.
        val png = ImageSource.create(imageFile("png", 40, 30))
        assertEquals(ImageFileFormat.PNG, png.getImageFormat())
        assertEquals(40, png.getSize().width)
        assertEquals(30, png.getSize().height)

        val jpeg = ImageSource.create(imageFile("jpg", 20, 10))
        assertEquals(ImageFileFormat.JPEG, jpeg.getImageFormat())
        assertEquals(20, jpeg.getSize().width)
        // Decoding at the file's own 20 x 10 size, so the bitmap has to exist.
        assertNotNull(jpeg.getBitmap(20, 10, true))
    }

    @Test
    fun aStateSetSourceKeepsItsStateImagesThroughAParcel() {
        // The two state images have different sizes, 4 and 2, so each value read back shows which
        // image it came from.
        val source = ImageSource.create(
            StateSource(DrawableState.ENABLED_STATE_SET, Uri.fromFile(imageFile("png", 4, 4))),
            StateSource(DrawableState.EMPTY_STATE_SET, Uri.fromFile(imageFile("png", 2, 2))))
        val parcel = Parcel.obtain()
        source.writeToParcel(parcel, 0)
        // Rewinds the parcel before reading, because after writing its position sits at the end of
        // the data.
        parcel.setDataPosition(0)
        val copy = ImageSource.CREATOR.createFromParcel(parcel)
        assertEquals(4, copy.getBitmap(DrawableState.ENABLED_STATE_SET).width)
        assertEquals(2, copy.getStateDecoder(DrawableState.EMPTY_STATE_SET).size.width)
    }
}
