/*
 * Runs one open, renderTile and close round trip against PdfTileModule, taking the PDF, page,
 * scale, tile rectangle, quality and output path from system properties and printing how each call
 * settles. open has to come first, since its handle and page size feed the render request.
 */
package net.lorlenor.pdftile

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The example start (see README): React Native's and the JavaScript's part, on Robolectric's Android. */
@RunWith(RobolectricTestRunner::class)
class PdfTileExample {
  /**
   * Keeps the resolved value for the caller and prints every outcome; a rejection with a throwable
   * prints the same line as one without.
   */
  private class Printer(val call: String) : Promise {
    var value: Any? = null
    override fun resolve(value: Any?) {
      this.value = value
      println("$call resolved: $value")
    }
    override fun reject(code: String, message: String) = println("$call rejected: $code $message")
    override fun reject(code: String, message: String, throwable: Throwable) = reject(code, message)
  }

  @Test
  fun run() {
    val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    val module = PdfTilePackage().createNativeModules(context).single() as PdfTileModule
    val pdf = System.getProperty("pdf") ?: error("give the PDF's path or URI with -Dpdf=")
    val page = System.getProperty("page", "0").toInt()
    val scale = System.getProperty("scale", "2").toFloat()
    // Needs at least four comma-separated integers for x, y, width and height; fewer throw when
    // destructured.
    val (x, y, w, h) = System.getProperty("tile", "0,0,256,256").split(",").map(String::toInt)

    // value is read straight after open returns, so a rejection leaves it null and ends the run
    // once printed.
    val opened = Printer("open").also { module.open(pdf, it) }.value as Map<*, *>? ?: return
    val handle = opened["handle"] as String
    val size = (opened["pages"] as List<*>)[page] as Map<*, *>
    val opts = Arguments.createMap().apply {
      putString("handle", handle)
      putInt("page", page)
      // Page size in points times scale, truncated: 612 points at scale 2 gives 1224 render
      // pixels.
      putInt("pageRenderWidth", ((size["width"] as Int) * scale).toInt())
      putInt("pageRenderHeight", ((size["height"] as Int) * scale).toInt())
      putInt("tileX", x)
      putInt("tileY", y)
      putInt("tileWidth", w)
      putInt("tileHeight", h)
      putInt("quality", System.getProperty("quality", "85").toInt())
      putString("outputPath", System.getProperty("out", "target/tiles/tile.jpg"))
    }
    module.renderTile(opts, Printer("renderTile"))
    module.close(handle, Printer("close"))
  }
}
