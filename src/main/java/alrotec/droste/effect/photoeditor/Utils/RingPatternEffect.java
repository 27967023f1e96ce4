/*
 * Builds a square image of concentric bands around a central disc that shows a two-color
 * thresholded copy of the input, framed by a border one band wide. computeSize must run before
 * drawing because every radius and offset comes from it, and it runs again if the input is scaled
 * down. Band colors come either from the two color settings or from a random palette that also
 * overwrites those settings. Any exception makes applyEffect return null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class RingPatternEffect extends BaseEffect {
    /**
     * Width of each band and of the outer border.
     */
    private float ringSpacing;
    public int size;
    private ThresholdFilter tint;
    /**
     * Diameter of the central disc that holds the tinted photo.
     */
    private float tileSize;

    public RingPatternEffect() {
        this.effectType = EffectType.Martini;
        this.rangedParams[0] = new ThresholdParameter();
        this.boolParams[0] = new BoolOption("Random colors", Boolean.valueOf(false));
        this.extraIntParams[0] = new ForegroundColorSetting(Color.BLACK);
        this.extraIntParams[1] = new BackgroundColor(Color.WHITE);
        this.tint = new ThresholdFilter();
    }

    private void computeSize(float width, float height) {
        // For a 1000x800 input: tileSize = 720, ringSpacing = 22.5, size = 720 + 405 = 1125, so
        // the output is about 1.4 times the shorter side.
        this.tileSize = (Math.min(width, height) * 9.0f) / 10.0f;
        this.ringSpacing = this.tileSize / 32.0f;
        this.size = (int) (this.tileSize + (this.ringSpacing * 18.0f));
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            computeSize((float) bitmap.getWidth(), (float) bitmap.getHeight());
            Bitmap source;
            Integer downscaled;
            // Work on a smaller copy when the pattern would exceed the cache limit
            if (this.size > DeviceLimits.getFullCacheSize()) {
                source = BitmapUtils.scaleDown(bitmap);
                // Used only as a flag that source is a new bitmap that must be recycled after
                // tinting.
                downscaled = 1;
                computeSize((float) source.getWidth(), (float) source.getHeight());
            } else {
                source = bitmap;
                downscaled = null;
            }
            boolean randomColors = this.boolParams[0].checked;
            int[] palette;
            if (randomColors) {
                palette = PaletteUtil.randomPalette(this.random, true);
                // The palette's first and last entries replace the foreground and background
                // colors, so the border and the tinted photo match the random scheme.
                this.extraIntParams[0].setColor(palette[0]);
                this.extraIntParams[1].setColor(palette[palette.length - 1]);
            } else {
                palette = null;
            }
            Bitmap result = BitmapUtils.createBitmap(this.size, this.size, this.extraIntParams[1].getColor(), false);
            Canvas canvas = new Canvas(result);
            Paint foregroundPaint = PaintFactory.createFillPaint(this.extraIntParams[0].getColor(), true);
            Paint backgroundPaint = PaintFactory.createFillPaint(this.extraIntParams[1].getColor(), true);
            // Starts from half the diagonal divided by the band width, plus one, so the bands
            // reach the corners; for size 1125 and spacing 22.5 that is 562 * 1.414 / 22.5 + 1,
            // truncated to 36. Circles are drawn from largest to smallest, so each one covers the
            // middle of the previous one and leaves a band.
            for (int ring = (int) (this.size / 2 * Math.sqrt(2.0d) / this.ringSpacing + 1.0d); ring >= 0; ring--) {
                float radius = (this.tileSize / 2.0f) + (((float) ring) * this.ringSpacing);
                if (randomColors && palette != null) {
                    // Index 0 is skipped, so bands cycle through palette entries 1 to length-1; a
                    // one-entry palette would make the modulo divide by zero and the catch would
                    // return null.
                    foregroundPaint.setColor(palette[(ring % (palette.length - 1)) + 1]);
                    canvas.drawCircle((float) (this.size / 2), (float) (this.size / 2), radius, foregroundPaint);
                } else {
                    // Even bands get the background color and odd bands the foreground color.
                    canvas.drawCircle((float) (this.size / 2), (float) (this.size / 2), radius, (ring % 2) == 0 ? backgroundPaint : foregroundPaint);
                }
            }
            // Four strips one band wide frame the canvas in the foreground color.
            canvas.drawRect(0.0f, 0.0f, (float) this.size, this.ringSpacing, foregroundPaint);
            canvas.drawRect(0.0f, ((float) this.size) - this.ringSpacing, (float) this.size, (float) this.size, foregroundPaint);
            canvas.drawRect(0.0f, 0.0f, this.ringSpacing, (float) this.size, foregroundPaint);
            canvas.drawRect(((float) this.size) - this.ringSpacing, 0.0f, (float) this.size, (float) this.size, foregroundPaint);
            // The tint filter gets this effect's threshold and colors, so the photo is rendered in
            // the same two colors as the bands.
            this.tint.rangedParams[0].setValue(this.rangedParams[0].getValue());
            this.tint.extraIntParams[0].setColor(this.extraIntParams[0].getColor());
            this.tint.extraIntParams[1].setColor(this.extraIntParams[1].getColor());
            Bitmap tinted = this.tint.applyEffect(source);
            if (downscaled != null) {
                BitmapUtils.recycle(source);
            }
            // The shader offset centers the tinted bitmap on the canvas, and the circle of radius
            // tileSize/2 crops it to the central disc.
            canvas.drawCircle((float) (this.size / 2), (float) (this.size / 2), this.tileSize / 2.0f, PaintFactory.createShiftedBitmapPaint(tinted, (this.size - tinted.getWidth()) / 2, (this.size - tinted.getHeight()) / 2));
            BitmapUtils.recycle(tinted);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        // The option argument is ignored; chance(25) chooses between plain black and white and a
        // random dark or light color.
        this.boolParams[0].checked = this.random.nextBoolean();
        this.extraIntParams[0].setColor(chance(25) ? Color.BLACK : ColorUtils.randomDarkColor(this.random));
        this.extraIntParams[1].setColor(chance(25) ? Color.WHITE : ColorUtils.randomLightColor(this.random));
    }
}
