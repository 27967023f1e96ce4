/*
 * Builds a new ARGB_8888 bitmap in which each pixel is copied from the source at a per-pixel
 * offset, and the source bitmap is only read.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Point;

public class BitmapDisplacer {

    public static Bitmap displace(Bitmap buffer, Point[][] points) {
        int w = buffer.getWidth();
        int h = buffer.getHeight();
        int[] pixels = new int[w * h];
        int[] pixelsBuffer = new int[w * h];
        buffer.getPixels(pixels, 0, w, 0, 0, w, h);

        // Each pixel is taken from its offset position; offsets leaving the image keep the original pixel
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The offset table is indexed [x][y], so it must span at least w by h.
                int dx = points[x][y].x;
                int dy = points[x][y].y;

                if (((x + dx >= 0) && (x + dx < w)) &&
                        (y + dy >= 0) && (y + dy < h)) {
                    // Index x + (y + dy) * w + dx is the pixel at (x + dx, y + dy). For example,
                    // with w 10, pixel (2, 3) and offset (1, -1) it reads index 23, which is pixel
                    // (3, 2).
                    pixelsBuffer[x + y * w] = pixels[x + (y + dy) * w + dx];
                } else {
                    pixelsBuffer[x + y * w] = pixels[x + y * w];
                }
            }
        }

        Bitmap res = Bitmap.createBitmap(pixelsBuffer, w, h, Bitmap.Config.ARGB_8888);

        return res;
    }

}
