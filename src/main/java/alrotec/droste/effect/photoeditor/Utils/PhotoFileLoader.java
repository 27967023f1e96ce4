package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * Loads a camera photo from its file: downsampled to fit the screen, then turned upright from the
 * file's EXIF orientation.
 */
public class PhotoFileLoader {
    /**
     * Decodes the file with the largest power-of-two sample size that keeps both sides at least
     * the given height and width. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(File file, int maxHeight, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size only while the next halving still meets both limits, so the
        // result is not smaller than asked unless the file already is. For example, 4000×3000 with
        // limits of 1000 gives 2 (2000×1500), because 4 would drop the height to 750.
        while (options.outHeight / (sampleSize * 2) >= maxHeight && options.outWidth / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2;
        }
        // The same options are reused for the real decode, now carrying the sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Rotates the bitmap by the angle the file's EXIF orientation tag gives. Without a tag, or
     * when the tag cannot be read, the bitmap is returned as it is.
     */
    public static Bitmap fixOrientation(File file, Bitmap bitmap) {
        int degrees;
        try {
            // A missing tag reads as ORIENTATION_NORMAL. Mirrored and transposed orientations also
            // fall to the default case and leave the bitmap as it is.
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap whose sides are swapped for 90 and 270 degrees. The input bitmap is
        // not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
