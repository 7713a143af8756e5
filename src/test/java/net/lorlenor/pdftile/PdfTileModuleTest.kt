/*
 * Checks PdfTileModule against a two-page sample PDF on Robolectric's Android: opening by plain
 * path, file URI and content URI, rendering a known slice of the first page, and closing a handle.
 * Every call settles into a Result whose value or code is read right after the call, so the tests
 * count on the module settling before it returns.
 */
package net.lorlenor.pdftile

import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Resolved against the working directory when the class loads, so the tests must run from the
 * project directory.
 */
private val sample = File("src/test/resources/sample.pdf").absoluteFile

@RunWith(RobolectricTestRunner::class)
class PdfTileModuleTest {
  private val module = PdfTilePackage()
    .createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication())).single() as PdfTileModule

  /** What a call settled with: the resolved value, or the rejection's code. */
  private class Result : Promise {
    /**
     * Stays null when the call rejects, just as code stays null when it resolves.
     */
    var value: Any? = null
    var code: String? = null
    override fun resolve(value: Any?) { this.value = value }
    override fun reject(code: String, message: String) { this.code = code }
    override fun reject(code: String, message: String, throwable: Throwable) { this.code = code }
  }

  /** Serves the sample for every URI. */
  class SampleProvider : ContentProvider() {
    /**
     * Ignores the URI and the mode and always opens the sample read-only.
     */
    override fun openFile(uri: Uri, mode: String) =
      ParcelFileDescriptor.open(sample, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
  }

  private fun open(uri: String) = Result().also { module.open(uri, it) }

  private fun handle() = (open(sample.path).value as Map<*, *>)["handle"] as String

  /** A tile of 256 at render pixel (512, 704) of the page at scale 2; null for a missing key. */
  private fun tile(handle: String?, page: Int = 0, out: File? = File.createTempFile("tile", ".png"), quality: Int = 100) =
    Result().also {
      module.renderTile(Arguments.createMap().apply {
        handle?.let { putString("handle", it) }
        out?.let { putString("outputPath", it.path) }
        // 1224 by 1584 is the first page's 612 by 792 points at scale 2; the tile spans render
        // columns 512 to 767 and rows 704 to 959.
        for ((key, value) in listOf("page" to page, "pageRenderWidth" to 1224, "pageRenderHeight" to 1584,
            "tileX" to 512, "tileY" to 704, "tileWidth" to 256, "tileHeight" to 256, "quality" to quality)) {
          putInt(key, value)
        }
      }, it)
    }

  @Test
  fun openGivesHandleAndPageSizes() {
    // Registers the provider under the authority of the content URI below, so that URI reaches
    // SampleProvider.
    Robolectric.setupContentProvider(SampleProvider::class.java, "net.lorlenor.samples")
    for (uri in listOf(sample.path, "file://${sample.path}", "content://net.lorlenor.samples/sample.pdf")) {
      val opened = open(uri).value as Map<*, *>
      assertEquals(uri, 36, (opened["handle"] as String).length)
      assertEquals(uri, listOf(mapOf("width" to 612, "height" to 792), mapOf("width" to 300, "height" to 200)),
        opened["pages"])
    }
    // An ftp URI gives FILE_NOT_FOUND, while a file that is absent or is not a PDF gives
    // OPEN_FAILED.
    assertEquals("FILE_NOT_FOUND", open("ftp://host/sample.pdf").code)
    assertEquals("OPEN_FAILED", open(File(sample.parentFile, "missing.pdf").path).code)
    assertEquals("OPEN_FAILED", open(File(sample.parentFile, "robolectric.properties").path).code)
    // Counts 3 pages: page 3 fails while measured.
    val broken = File.createTempFile("broken", ".pdf").apply { writeText(sample.readText().replace("/Count 2", "/Count 3")) }
    assertEquals("OPEN_FAILED", open(broken.path).code)
    // Every link under /proc/self/fd is resolved and compared, so no descriptor may still point at
    // the broken file after the failed open.
    assertEquals(false, File("/proc/self/fd").listFiles()!!.any { it.canonicalPath == broken.canonicalPath })
  }

  @Test
  fun renderTileWritesTheRequestedSlice() {
    val handle = handle()
    val png = File.createTempFile("tile", ".png")
    assertEquals(png.path, tile(handle, out = png).value)
    // Page 1 is red left of x 306, below y 396 points: at scale 2, in the tile, left of column 100, from row 88.
    val bitmap = BitmapFactory.decodeFile(png.path)
    // 306 points times 2 is render column 612, minus tileX 512 gives tile column 100; 396 times 2
    // is 792, minus tileY 704 gives row 88.
    assertEquals(Color.RED, bitmap.getPixel(99, 88))
    assertEquals(Color.WHITE, bitmap.getPixel(100, 88))
    assertEquals(Color.WHITE, bitmap.getPixel(99, 87))
    // A PNG file starts with byte 0x89 and a JPEG file with 0xFF, so these check the format
    // written for each path.
    assertEquals(0x89, png.readBytes()[0].toInt() and 0xff)
    val jpeg = File.createTempFile("tile", ".jpg")
    tile(handle, out = jpeg, quality = 85)
    assertEquals(0xff, jpeg.readBytes()[0].toInt() and 0xff)

    assertEquals("BAD_ARGS", tile(null).code)
    assertEquals("BAD_ARGS", tile(handle, out = null).code)
    assertEquals("INVALID_HANDLE", tile("unknown").code)
    // Page index 2 is past the sample's two pages.
    assertEquals("RENDER_FAILED", tile(handle, page = 2).code)
  }

  @Test
  fun closeEndsTheHandle() {
    val handle = handle()
    assertEquals(null, Result().also { module.close(handle, it) }.code)
    // After close, rendering with the handle is rejected, yet closing it again still settles
    // without a code.
    assertEquals("INVALID_HANDLE", tile(handle).code)
    assertEquals(null, Result().also { module.close(handle, it) }.code)
  }
}
