/*
 * Darkens or lightens a band along each image edge so the picture looks like a raised bevel. The
 * constructor sizes the band from the bitmap. processPixels picks a curve for the mode and a
 * factor for the band each pixel falls in (top, left, right or bottom), then scales that pixel's
 * red, green and blue in place. randomizeAll redraws the parameters. Each pixel is judged only by
 * its own coordinates, so the loop order does not affect the result.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class BevelEffect extends BaseEffect {
    public BevelEffect(Bitmap bitmap) {
        this.effectType = EffectType.BevelEdges;
        // The default band size is a twentieth of the shorter side: a 1000×600 bitmap gives 30.
        // With no bitmap it falls back to 30.
        int size = bitmap == null ? 30 : Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20;
        this.rangedParams[0] = new EffectParam("Size", "px", size, 1, 500);
        this.rangedParams[1] = new EffectParam("Strength", "%", 50, 0, 100);
        this.boolParams[0] = new BoolOption("Round", Boolean.FALSE);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        try {
            // The band never exceeds 3/8 of either side, so opposite bands cannot meet. For
            // example, size 100 on a 400×200 image gives min(100, 150, 75) = 75.
            int depth = Math.min(this.rangedParams[0].getValue(), Math.min((width * 3) / 8, (height * 3) / 8));
            int strength = this.rangedParams[1].getValue();
            // Round mode scales by (8 + sin(d·π/2/depth)·strength)/(strength+8), where d is the
            // distance in from the edge. With strength 50, an edge pixel (d=0) gets 8/58 ≈ 0.14
            // and d=depth gets 58/58 = 1, so the edge is darkened and eases back to unchanged.
            if (this.boolParams[0].checked) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int index = (y * width) + x;
                        int pixel = pixels[index];
                        int red = (pixel >> 16) & 255;
                        int green = (pixel >> 8) & 255;
                        int blue = pixel & 255;
                        float factor;
                        // The top band covers pixels above depth that also lie inside the
                        // diagonals y<x and y<width−x. This splits the top corners diagonally with
                        // the side bands.
                        if (y < depth && y < x && y < width - x) {
                            factor = (8.0f + (((float) Math.sin((((double) y) * 1.5707963267948966d) / ((double) depth))) * ((float) strength))) / ((float) (strength + 8));
                            red = MathHelper.clampToByte(((float) red) * factor);
                            green = MathHelper.clampToByte(((float) green) * factor);
                            blue = MathHelper.clampToByte(factor * ((float) blue));
                        } else if (y <= (height - 1) - depth || y <= height - x || y <= (x + height) - width) {
                            if (x < depth) {
                                factor = (8.0f + (((float) Math.sin((((double) x) * 1.5707963267948966d) / ((double) depth))) * ((float) strength))) / ((float) (strength + 8));
                                red = MathHelper.clampToByte(((float) red) * factor);
                                green = MathHelper.clampToByte(((float) green) * factor);
                                blue = MathHelper.clampToByte(factor * ((float) blue));
                            } else if (x > (width - depth) - 1) {
                                factor = (8.0f + (((float) Math.sin((((double) (width - x)) * 1.5707963267948966d) / ((double) depth))) * ((float) strength))) / ((float) (strength + 8));
                                red = MathHelper.clampToByte(((float) red) * factor);
                                green = MathHelper.clampToByte(((float) green) * factor);
                                blue = MathHelper.clampToByte(factor * ((float) blue));
                            }
                        } else {
                            // Remaining pixels take the bottom factor, with the distance measured
                            // as height−y up from the bottom edge.
                            factor = (8.0f + (((float) Math.sin((((double) (height - y)) * 1.5707963267948966d) / ((double) depth))) * ((float) strength))) / ((float) (strength + 8));
                            red = MathHelper.clampToByte(((float) red) * factor);
                            green = MathHelper.clampToByte(((float) green) * factor);
                            blue = MathHelper.clampToByte(factor * ((float) blue));
                        }
                        // Alpha is copied from the original pixel. Each channel was clamped to
                        // 0..255 before being shifted back into place.
                        pixels[index] = (blue & 255) | ((pixel & 0xff000000) | ((red << 16) & 16711680)) | ((green << 8) & 65280);
                    }
                }
            } else {
                // Flat mode uses a linear ramp per band times a fixed tint. Strength 50 gives
                // amount 1.0, so left 0.9, right 1.1, top 1.3 and bottom 0.7: the top and right
                // are lit, the left and bottom shaded.
                float amount = strength * 2.0f / 100.0f;
                float sideAmount = 0.1f * amount;
                float leftFactor = 1.0f - sideAmount;
                float rightFactor = sideAmount + 1.0f;
                float verticalAmount = amount * 0.3f;
                float topFactor = verticalAmount + 1.0f;
                float bottomFactor = 1.0f - verticalAmount;
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int index = (y * width) + x;
                        int pixel = pixels[index];
                        int alpha = (pixel >> 24) & 255;
                        int red = (pixel >> 16) & 255;
                        int green = (pixel >> 8) & 255;
                        int blue = pixel & 255;
                        float factor;
                        if (y < depth && y < x && y < width - x) {
                            // The ramp runs from 2/3 at the edge towards 1 at the inner border.
                            // With strength 50, y=0 gives 2/3·1.3 ≈ 0.87, and the factor nears 1.3
                            // close to depth, where clamping holds bright channels at 255.
                            factor = ((float) (depth * 2 + y)) / ((float) (depth * 3)) * topFactor;
                            red = MathHelper.clampToByte(((float) red) * factor);
                            green = MathHelper.clampToByte(((float) green) * factor);
                            blue = MathHelper.clampToByte(factor * ((float) blue));
                        } else if (y <= (height - 1) - depth || y <= height - x || y <= (x + height) - width) {
                            if (x < depth) {
                                factor = ((float) (depth * 2 + x)) / ((float) (depth * 3)) * leftFactor;
                                red = MathHelper.clampToByte(((float) red) * factor);
                                green = MathHelper.clampToByte(((float) green) * factor);
                                blue = MathHelper.clampToByte(factor * ((float) blue));
                            } else if (x > (width - depth) - 1) {
                                factor = ((float) (depth * 2 + width - x)) / ((float) (depth * 3)) * rightFactor;
                                red = MathHelper.clampToByte(((float) red) * factor);
                                green = MathHelper.clampToByte(((float) green) * factor);
                                blue = MathHelper.clampToByte(factor * ((float) blue));
                            }
                        } else {
                            factor = ((float) (depth * 2 + height - y)) / ((float) (depth * 3)) * bottomFactor;
                            red = MathHelper.clampToByte(((float) red) * factor);
                            green = MathHelper.clampToByte(((float) green) * factor);
                            blue = MathHelper.clampToByte(factor * ((float) blue));
                        }
                        // Alpha is put back from the extracted byte, so it is unchanged.
                        pixels[index] = ((red << 16) & 16711680) | ((alpha << 24) & 0xff000000) | ((green << 8) & 65280) | (blue & 255);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Pixels are written in place, so if an exception is thrown the array is returned with
        // only the rows processed so far changed.
        return pixels;
    }

    @Override
    public void randomizeAll(boolean option) {
        // Randomizing keeps size in 10..200 and strength in 25..75, narrower than the 1..500 and
        // 0..100 the parameters allow.
        randomizeRangedParamInRange(0, 10, 200);
        randomizeRangedParamInRange(1, 25, 75);
        this.boolParams[0].checked = chance(33);
    }
}
