/*
 * Robolectric tests for ImageTypeUtil, with StreamingBitmapFactory installed as the BitmapFactory
 * shadow so that decoding a file path reports a mime type. They write a real PNG and a small GIF
 * into the cache directory. They check mime types by path and by file URI, and check GIF detection
 * on files and on a resource. They check that reading a content URI closes its stream, and that a
 * text file or a missing file gives no type and no GIF.
 */
package app.image

import android.graphics.Bitmap
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.pelbenor.forum.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileInputStream

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreamingBitmapFactory::class])
class ImageTypeUtilTest {
    private val dir: File = RuntimeEnvironment.getApplication().cacheDir

    private fun png(): File = File(dir, "a.png").apply {
        // A 4 by 4 bitmap compressed to PNG gives a real file that the decoder reports as
        // image/png.
        outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A 1x1 GIF: header, screen, two-colour table, image and its LZW data. */
    private fun gif(): File = File(dir, "a.gif").apply {
        writeBytes(("47494638396101000100800000" + "000000ffffff" + "2c00000000010001000002024401003b")
            .chunked(2).map { it.toInt(16).toByte() }.toByteArray())
    }

    @Test
    fun tellsPngFromGifByPathUriAndResource() {
        val png = png()
        val gif = gif()
        assertEquals("image/png", ImageTypeUtil.getMimeTypeFromPath(png.path))
        assertEquals("image/gif", ImageTypeUtil.getMimeTypeFromPath(gif.path))
        assertEquals("image/png", ImageTypeUtil.getMimeTypeFromUri(Uri.fromFile(png)))
        assertEquals("image/gif", ImageTypeUtil.getMimeTypeFromUri(Uri.fromFile(gif)))
        assertFalse(ImageTypeUtil.isGifFile(png.path))
        assertTrue(ImageTypeUtil.isGifFile(gif.path))
        val res = RuntimeEnvironment.getApplication().resources
        assertFalse(ImageTypeUtil.isGifResource(res, R.mipmap.ic_selected_blue))
    }

    @Test
    fun readingAUriClosesItsStream() {
        var closed = false
        val uri = Uri.parse("content://images/a.png")
        // The subclass records close() and still reads the real PNG bytes.
        val stream = object : FileInputStream(png()) {
            override fun close() = super.close().also { closed = true }
        }
        // The shadow content resolver serves this stream for the content URI, so the code reads it
        // as it would from a provider.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, stream)
        assertEquals("image/png", ImageTypeUtil.getMimeTypeFromUri(uri))
        assertTrue(closed)
    }

    @Test
    fun fileThatIsNoImageHasNoTypeAndIsNoGif() {
        val text = File(dir, "a.txt").apply { writeText("not an image") }
        assertNull(ImageTypeUtil.getMimeTypeFromPath(text.path))
        assertNull(ImageTypeUtil.getMimeTypeFromUri(Uri.fromFile(text)))
        assertFalse(ImageTypeUtil.isGifFile(text.path))
        // A path with no file behind it also gives false, not an exception.
        assertFalse(ImageTypeUtil.isGifFile(File(dir, "missing.gif").path))
    }
}
