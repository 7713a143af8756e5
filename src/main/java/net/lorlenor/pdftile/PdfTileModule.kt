/*
 * Exposes a React Native module that opens PDF files by URI, renders rectangular tiles of scaled
 * pages to image files, and closes documents again. open stores the descriptor and renderer under
 * a random handle and returns that handle with each page's size in PDF points. renderTile and
 * close look up the entry and lock on it, so open must come first and a handle is dead after
 * close. Each tile is written to the caller's output path, and that path is returned through the
 * promise.
 */
package net.lorlenor.pdftile

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * On-demand tile rendering for the RN bridge, built on framework classes
 * (android.graphics.pdf.PdfRenderer + Bitmap). It renders the slice of a page
 * for a tile rect directly into a bitmap.
 *
 * The renderer is shared across tiles of the same document; PdfRenderer allows
 * only one open page at a time, so openPage/close pairs are serialized per
 * handle with a lock.
 */
class PdfTileModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * The descriptor is kept beside the renderer so both can be closed together.
   */
  private data class OpenPdf(val descriptor: ParcelFileDescriptor, val renderer: PdfRenderer)

  private val openPdfs = ConcurrentHashMap<String, OpenPdf>()

  override fun getName() = "PdfTile"

  @ReactMethod
  fun open(uri: String, promise: Promise) {
    var pfd: ParcelFileDescriptor? = null
    var renderer: PdfRenderer? = null
    try {
      // A null descriptor comes from an unsupported scheme or a file URI without a path, and
      // rejects before any renderer exists.
      pfd = openDescriptor(uri) ?: run {
        promise.reject("FILE_NOT_FOUND", "Could not open $uri")
        return
      }
      renderer = PdfRenderer(pfd)
      val handle = UUID.randomUUID().toString()
      val pages = Arguments.createArray()
      // Pages are opened and closed one at a time because only one may be open. An empty document
      // gives an empty pages array.
      for (i in 0 until renderer.pageCount) {
        val page = renderer.openPage(i)
        val size = Arguments.createMap().apply {
          putInt("width", page.width)
          putInt("height", page.height)
        }
        page.close()
        pages.pushMap(size)
      }
      // The entry is stored only after every size is read, so no other call can reach this
      // renderer during the loop.
      openPdfs[handle] = OpenPdf(pfd, renderer)
      promise.resolve(Arguments.createMap().apply {
        putString("handle", handle)
        putArray("pages", pages)
      })
    } catch (t: Throwable) {
      // Cleanup errors are swallowed so that the original failure is the one reported.
      try { renderer?.close() } catch (_: Throwable) {}
      try { pfd?.close() } catch (_: Throwable) {}
      promise.reject("OPEN_FAILED", t.message ?: t.toString(), t)
    }
  }

  @ReactMethod
  fun close(handle: String, promise: Promise) {
    // Removing the entry first hides it from new renders, and taking the lock waits for a render
    // in progress. An unknown handle still resolves.
    openPdfs.remove(handle)?.let { pdf ->
      synchronized(pdf) {
        try { pdf.renderer.close() } catch (_: Throwable) {}
        try { pdf.descriptor.close() } catch (_: Throwable) {}
      }
    }
    promise.resolve(null)
  }

  @ReactMethod
  fun renderTile(opts: ReadableMap, promise: Promise) {
    val handle = opts.getString("handle") ?: return promise.reject("BAD_ARGS", "missing handle")
    val page = opts.getInt("page")
    val pageRenderWidth = opts.getInt("pageRenderWidth")
    val pageRenderHeight = opts.getInt("pageRenderHeight")
    val tileX = opts.getInt("tileX")
    val tileY = opts.getInt("tileY")
    val tileWidth = opts.getInt("tileWidth")
    val tileHeight = opts.getInt("tileHeight")
    val outputPath = opts.getString("outputPath") ?: return promise.reject("BAD_ARGS", "missing outputPath")
    // A quality of 100 or above selects PNG. Anything lower is JPEG at that quality, and 85 is
    // used when the key is missing.
    val quality = if (opts.hasKey("quality")) opts.getInt("quality") else 85

    val pdf = openPdfs[handle] ?: return promise.reject("INVALID_HANDLE", "no open PDF for $handle")
    try {
      // The lock covers everything from openPage to page.close, so tiles of one document render
      // one at a time.
      synchronized(pdf) {
        val pdfPage = pdf.renderer.openPage(page)
        try {
          val tile = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888)
          tile.eraseColor(Color.WHITE) // PDF pages are transparent by default
          // The scale maps PDF points to the full-page render size, and the translation then moves
          // the tile origin to bitmap (0,0). For example, a 612-point page rendered at 1224 gives
          // a scale of 2, and with tileX 512, page x 256 lands at tile x 0.
          val scaleX = pageRenderWidth.toFloat() / pdfPage.width
          val scaleY = pageRenderHeight.toFloat() / pdfPage.height
          val matrix = Matrix().apply {
            postScale(scaleX, scaleY)
            postTranslate(-tileX.toFloat(), -tileY.toFloat())
          }
          // Destination clip is exactly the tile rect, so only the requested
          // slice of the page is rasterized.
          pdfPage.render(tile, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
          val out = File(outputPath)
          // Missing parent directories are created, and an existing file at outputPath is
          // overwritten.
          out.parentFile?.mkdirs()
          out.outputStream().use { fos ->
            tile.compress(if (quality >= 100) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, fos)
          }
          tile.recycle()
        } finally {
          pdfPage.close()
        }
      }
      promise.resolve(outputPath)
    } catch (t: Throwable) {
      promise.reject("RENDER_FAILED", t.message ?: t.toString(), t)
    }
  }

  private fun openDescriptor(uri: String): ParcelFileDescriptor? {
    val parsed = Uri.parse(uri)
    // A URI without a scheme is treated as a plain file path.
    return when (parsed.scheme ?: "file") {
      "file" -> {
        val path = parsed.path ?: return null
        ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
      }
      "content" -> reactApplicationContext.contentResolver.openFileDescriptor(parsed, "r")
      else -> null
    }
  }
}
