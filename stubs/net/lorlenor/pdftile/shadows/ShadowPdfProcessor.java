// Stand-in for Android's native PDF engine, which a JVM doesn't have: a Robolectric shadow of PdfProcessor,
// through which PdfRenderer does all its native work, handing that work to PDFBox.
package net.lorlenor.pdftile.shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfProcessor.class)
public class ShadowPdfProcessor {
  private PDDocument document;

  // The real constructor loads the native library.
  @Implementation
  protected void __constructor__() {}

  @Implementation
  protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
    // The stream stays open: the descriptor belongs to the caller, who closes it.
    FileInputStream in = new FileInputStream(input.getFileDescriptor());
    in.getChannel().position(0);
    document = Loader.loadPDF(new RandomAccessReadBuffer(in));
  }

  @Implementation
  protected int getNumPages() {
    return document.getNumberOfPages();
  }

  @Implementation
  protected int getPageWidth(int index) {
    return (int) side(index, false);
  }

  @Implementation
  protected int getPageHeight(int index) {
    return (int) side(index, true);
  }

  /** A side of the crop box in points, width and height swapped for a page turned a quarter. */
  private float side(int index, boolean height) {
    PDPage page = document.getPage(index);
    return height == (page.getRotation() % 180 == 0) ? page.getCropBox().getHeight() : page.getCropBox().getWidth();
  }

  /**
   * Empty here, while the real processor loads and frees the page natively.
   */
  @Implementation
  protected void retainPage(int index) {}

  @Implementation
  protected void releasePage(int index) {}

  /**
   * RenderParams and renderFormFields are ignored here, so the render mode and form-field choices
   * the real engine applies make no difference.
   */
  @Implementation
  protected void renderPage(
      int index, Bitmap bitmap, Rect destClip, Matrix transform, RenderParams params, boolean renderFormFields)
      throws IOException {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // PDFBox clears its area, so the page goes on a transparent layer laid over the bitmap.
    BufferedImage layer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D page = layer.createGraphics();
    page.setBackground(new Color(0, 0, 0, 0));
    if (destClip != null) {
      page.setClip(destClip.left, destClip.top, destClip.width(), destClip.height());
    }
    float[] m = new float[9];
    transform.getValues(m);
    page.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
        m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
    new PDFRenderer(document).renderPageToGraphics(index, page);
    page.dispose();

    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    image.setRGB(0, 0, width, height, pixels, 0, width);
    image.createGraphics().drawImage(layer, 0, 0, null);
    image.getRGB(0, 0, width, height, pixels, 0, width);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
  }

  @Implementation
  protected void ensurePdfDestroyed() throws IOException {
    if (document != null) {
      document.close();
      document = null;
    }
  }
}
