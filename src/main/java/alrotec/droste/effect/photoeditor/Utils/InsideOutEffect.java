/*
 * Turns the image inside out within its largest centred circle. A pixel at distance d from the
 * centre takes its colour from the same ray at distance radius minus d, so the rim shows the
 * centre and the centre shows the rim. Pixels outside the circle become fully transparent. The
 * result is drawn centred onto a square as big as the shorter side, built from the chosen
 * background value.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class InsideOutEffect extends BaseEffect {

    public InsideOutEffect() {
        this.effectType = BaseEffect.EffectType.InsideOut;
        this.boolParams[0] = new TransparentOption(true);
        this.extraIntParams[0] = new BackgroundColor();
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            int[] corrected = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int background;
            // A checked transparency option gives background 0; otherwise the colour comes from
            // extraIntParams[0].
            if (boolParams[0].checked) {
                background = 0;
            } else {
                background = extraIntParams[0].getValue();
            }
            float cx = w / 2f;
            float cy = h / 2f;
            // For example, a 400x300 image has its centre at (200,150) and a radius of 150.
            float radius = Math.min(cx, cy);
            for (int y = 0; y < h; y++) {
                float dy = y - cy;
                for (int x = 0; x < w; x++) {
                    float dx = x - cx;
                    float dist = MathHelper.hypot(dx, dy);
                    if (dist <= radius) {
                        float angle = (float) Math.atan2(dy, dx);
                        // Mirrored distance: a pixel 30 from the centre with radius 150 samples
                        // 120 along the same angle.
                        float z = radius - dist;
                        int index = y * w + x;
                        float sampleX = (float) (cx + z * Math.cos(angle));
                        float sampleY = (float) (cy + z * Math.sin(angle));
                        corrected[index] = bilinearSample(pixels, w, h, sampleX, sampleY, pixels[index]);
                        // In the outermost one-pixel ring z lies between 0 and 1, so scaling alpha
                        // by z fades the edge: z=0.5 turns an alpha of 255 into 127.
                        if (dist >= radius - 1f) {
                            int alpha = (int) (((corrected[index] >> 24) & 0xff) * (z));
                            corrected[index] = (alpha << 24) | (corrected[index] & 0xffffff);
                        }
                    } else {
                        corrected[y * w + x] = 0;
                    }
                }
            }
            Bitmap effectBitmap = Bitmap.createBitmap(corrected, w, h, Bitmap.Config.ARGB_8888);
            int minSide = Math.min(w, h);
            Bitmap result = BitmapUtils.createBitmap(minSide, minSide, background, false);
            // The offsets are zero or negative, so the longer side is centred and cropped: a
            // 400x300 image is drawn at (-50, 0) on a 300x300 square.
            new Canvas(result).drawBitmap(effectBitmap, (minSide - w) / 2, (minSide - h) / 2, null);
            // Only the intermediate bitmap is recycled; the input bitmap is not touched.
            effectBitmap.recycle();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
