/*
 * Makes a water-reflection image. Above a water line the picture is kept, and below it each pixel
 * samples a mirrored, sine-rippled position and fades out. With distance above 50, the source and
 * its vertical flip are first stacked on a taller canvas, which is scaled down when it would
 * exceed DeviceLimits.getFullCacheSize(). Otherwise a copy of the source is used and the line sits
 * inside it. The fade either lowers alpha or blends toward the water color, and any exception
 * returns null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class WaterReflectionEffect extends BaseEffect {
    /**
     * One flipper belongs to each instance and is reused on every call.
     */
    private FlipEffect verticalFlipper = new FlipEffect(BaseEffect.EffectType.FlipVertical);

    public WaterReflectionEffect() {
        this.effectType = BaseEffect.EffectType.WaterReflection;
        this.rangedParams[0] = new EffectParam("Distance", "%", 90, 0, 100);
        this.rangedParams[1] = new EffectParam("Frequency", 10, 1, 100);
        this.rangedParams[2] = new EffectParam("Duration", 100, 1, 200);
        this.rangedParams[3] = new EffectParam("Distort", 20, -100, 100);
        this.boolParams[0] = new BoolOption("Transparent", Boolean.valueOf(false));
        this.extraIntParams[0] = new ColorParam("Color", Color.rgb(0, 96, 128));
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            Bitmap reflection;
            int bw = src.getWidth();
            int bh = src.getHeight();
            int distance = this.rangedParams[0].getValue();
            boolean transparent = this.boolParams[0].checked;
            int waterRed = this.extraIntParams[0].getRed();
            int waterGreen = this.extraIntParams[0].getGreen();
            int waterBlue = this.extraIntParams[0].getBlue();
            // Example: bh 1000 and distance 90 give a canvas height of 2000 × 89 / 100 = 1780,
            // with the flipped copy drawn from row 1000. At distance 100 the height is 1980, and
            // the last 20 rows of the flip are cut off.
            if (distance > 50) {
                Bitmap scaledImg;
                int reflectionH = (((bh * 2) * (distance - 1)) / 100);
                if (reflectionH > DeviceLimits.getFullCacheSize()) {
                    // The reduced height inverts the formula above, starting from the fitted
                    // canvas height, and the width scales in proportion to the source.
                    bh = (((BitmapUtils.fitSize(bw, reflectionH).y * 100) / 2) / (distance - 1));
                    bw = ((bw * bh) / src.getHeight());
                    scaledImg = Bitmap.createScaledBitmap(src, bw, bh, true);
                } else {
                    scaledImg = null;
                }
                int h = (((bh * 2) * (distance - 1)) / 100);
                reflection = BitmapUtils.createBitmap(bw, h, Color.WHITE, false);
                Bitmap flippedImg = this.verticalFlipper.applyEffect(scaledImg == null ? src : scaledImg);
                Canvas cv = new Canvas(reflection);
                cv.drawBitmap(scaledImg != null ? scaledImg : src, 0.0f, 0.0f, null);
                cv.drawBitmap(flippedImg, 0.0f, (float) bh, null);
                flippedImg.recycle();
                if (scaledImg != null) {
                    scaledImg.recycle();
                }
                // From here on, bw and bh describe the working bitmap rather than the source.
                bw = reflection.getWidth();
                bh = reflection.getHeight();
            } else {
                reflection = BitmapUtils.copy(src);
            }
            int[] source = new int[(bw * bh)];
            int[] result = new int[(source.length)];
            reflection.getPixels(source, 0, bw, 0, 0, bw, bh);
            // ka is Distort plus 2, the ripple amplitude in pixels, and ranges from -98 to 102; da
            // is Duration divided by 50.
            double ka = ((double) this.rangedParams[3].getValue()) + 2.0d;
            double da = ((double) this.rangedParams[2].getValue()) / 50.0d;
            double x0 = ((double) bw) * 50.0d / 100.0d;
            // y0 is the water line in rows and is capped at half the height; with the 1780-row
            // canvas it is 890.
            double y0 = ((double) ((distance > 50 ? 50 : distance) * bh)) / 100.0d;
            // The integer division happens first: 1780 rows at frequency 10 give 178, and any
            // frequency above bh gives 0.
            double f = (double) (bh / this.rangedParams[1].getValue());

            for (int y = 0; y < bh; y++) {
                for (int x = 0; x < bw; x++) {
                    double q;
                    if (((double) y) <= y0) {
                        result[(y * bw) + x] = source[(y * bw) + x];
                    } else {
                        float distortY;
                        float distortX;
                        q = ((((double) y) - y0) * f) / y0;
                        // The guard keeps q nonzero, because the next line divides by it.
                        if (q == 0.0d) {
                            q = 1.0E-5d;
                        }
                        // A larger q stretches the sine along x, so the ripples widen farther
                        // below the water line.
                        float dx = (float) (Math.sin((((double) x) + x0) / q) * ka);
                        float sx = ((float) x) + dx;
                        // Mirrors the row around y0 (2 * y0 - y) and adds the ripple dx; the
                        // Math.sin(0.0) term is 0.
                        float sy = (float) (((float) ((Math.sin(0.0d) * q) + dx)) + ((y0 * 2.0d) - ((double) y)));
                        // Rows outside 0 to bh wrap by one full height. A column that falls off
                        // either side uses x - dx instead, which mirrors the shift.
                        if (sy < 0.0f) {
                            sy += (float) bh;
                        }
                        if (sy >= ((float) bh)) {
                            distortY = sy - ((float) bh);
                        } else {
                            distortY = sy;
                        }
                        if (sx < 0.0f) {
                            distortX = ((float) x) - dx;
                        } else {
                            distortX = sx;
                        }
                        if (distortX >= ((float) bw)) {
                            sx = ((float) x) - dx;
                        } else {
                            sx = distortX;
                        }
                        // The pixel's own source value is passed as the last argument of
                        // bilinearSample.
                        int p = bilinearSample(source, bw, bh, sx, distortY, source[(y * bw) + x]);
                        int a = (p >> 24) & 0xff;
                        // Fade factor. With duration 100, da is 2, so the factor is 1 at the water
                        // line and 0 at twice y0; e.g. y0 890 and y 1335 give 0.5.
                        q = ((da * y0) - ((double) y)) / y0;
                        // Transparent mode keeps the sampled color and scales its alpha by the
                        // fade factor, clamped to 0 to 255. Otherwise the factor, scaled by alpha
                        // and clamped to 0 to 1, blends the sample with the water color into an
                        // opaque pixel.
                        if (transparent) {
                            result[(y * bw) + x] = (p & 0xffffff) | (((int) Math.min(255.0d, Math.max(0.0d, ((double) a) * q))) << 24) & 0xff000000;
                        } else {
                            q = Math.min(255.0d, Math.max(0.0d, ((double) a) * q)) / 255.0d;
                            double w = 1.0d - q;
                            result[(y * bw) + x] = ((int) (((double) ((p >> 8) & 0xff)) * q + ((double) waterGreen) * w)) << 8 & 0xff00
                                    | (0xff000000 | ((int) (((double) ((p >> 16) & 0xff)) * q + ((double) waterRed) * w)) << 16 & 0xff0000)
                                    | ((int) (((double) (p & 0xff)) * q + ((double) waterBlue) * w)) & 0xff;
                        }
                    }
                }
            }
            // reflection is a working bitmap in both branches, so recycling it leaves src
            // untouched.
            reflection.recycle();
            return Bitmap.createBitmap(result, bw, bh, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        super.randomizeAll(option);
        randomizeRangedParamInRange(0, 50, 100);
        randomizeRangedParamInRange(1, 5, 20);
        randomizeRangedParamInRange(2, 100, 150);
        randomizeRangedParamInRange(3, -40, 40);
        // The water color gets red 0, green from 64 to 128 and blue from 96 to 160.
        this.extraIntParams[0].setColor(Color.rgb(0, this.random.nextInt(65) + 64, this.random.nextInt(65) + 96));
    }
}
