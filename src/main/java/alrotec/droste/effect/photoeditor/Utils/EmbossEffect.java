/*
 * Turns a bitmap into a grey relief image: each output pixel is a 3x3 weighted sum of neighbouring
 * luminances, with the weights recomputed from the angle parameter on every call. applyEffect
 * first rebuilds the kernel through updateKernel and then convolves it over a copy of the pixels.
 * The result is offset to mid grey, clamped, written to all three colour channels, and given the
 * source pixel's alpha. Any exception during processing, including a null source, yields null
 * instead of a bitmap.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class EmbossEffect extends BaseEffect {

    // 3x3 emboss kernel built from the angle parameter
    private double[][] kernel;

    public EmbossEffect() {
        this.effectType = EffectType.Emboss;
        this.rangedParams[0] = new AngleParameter(45);
    }

    /**
     * Rebuilds the nine weights from the current angle, so a changed parameter takes effect on the
     * next applyEffect call; the centre weight is always zero, so a pixel's own luminance never
     * counts toward its result.
     */
    private void updateKernel() {
        if (this.kernel != null) {
            this.kernel = null;
        }

        this.kernel = new double[3][3];
        // Converts the parameter to radians after doubling it, so the default of 45 gives 90
        // degrees, that is Math.PI / 2.
        double angle = (rangedParams[0].getValue() * 2.0d) * Math.PI / 360.0d;
        this.kernel[0][0] = Math.cos((0.7853981633974483d + angle));
        this.kernel[0][1] = Math.cos((1.5707963267948966d + angle));
        this.kernel[0][2] = Math.cos((2.356194490192345d + angle));
        this.kernel[1][0] = Math.cos(angle);
        this.kernel[1][1] = 0.0d;
        this.kernel[1][2] = Math.cos((Math.PI + angle));
        this.kernel[2][0] = Math.cos((angle - 0.7853981633974483d));
        this.kernel[2][1] = Math.cos((angle - 1.5707963267948966d));
        this.kernel[2][2] = Math.cos((angle - 2.356194490192345d));
    }

    @Override
    public Bitmap applyEffect(Bitmap source) {
        try {
            this.updateKernel();
            int w = source.getWidth();
            int h = source.getHeight();
            int[] pixMatrix = new int[w * h];
            int[] destPixMatrix = new int[w * h];
            source.getPixels(pixMatrix, 0, w, 0, 0, w, h);

            for (int y = 0; y < h; ++y) {
                for (int x = 0; x < w; ++x) {
                    double luminanceSum = 0.0D;

                    // Rows past the top or bottom edge are clamped to the nearest valid row, so
                    // border pixels reuse their own edge row instead of indexing outside the
                    // array.
                    for (int ky = 0; ky < 3; ++ky) {
                        int sampleY = y + ky - 1;
                        if (sampleY < 0) {
                            sampleY = 0;
                        } else if (sampleY > h - 1) {
                            sampleY = h - 1;
                        }

                        for (int kx = 0; kx < 3; ++kx) {
                            int sampleX = x + kx - 1;
                            // Same edge clamping for columns, for example x = 0 with kx = 0
                            // samples column 0 rather than -1.
                            if (sampleX < 0) {
                                sampleX = 0;
                            } else if (sampleX > w - 1) {
                                sampleX = w - 1;
                            }

                            int color = pixMatrix[sampleY * w + sampleX];
                            int red = color >> 16 & 255;
                            int green = color >> 8 & 255;
                            int blue = color & 255;
                            // Colour is reduced to luminance with the standard luma weights, so
                            // the kernel acts on brightness only and hue is discarded.
                            double gray = red * 0.299D + green * 0.587D + blue * 0.114D;
                            luminanceSum += kernel[ky][kx] * gray;
                        }
                    }

                    // Adding 128 maps a zero response to mid grey; the cast truncates toward zero
                    // before clamping to 0..255, so a sum of -10.7 becomes 118 and a sum of 300
                    // becomes 255.
                    int dr = Math.max(0, Math.min(255, (int) luminanceSum + 128));
                    int index = y * w + x;
                    // Packs the grey value into all four bytes; the top byte is then overwritten
                    // with the source pixel's alpha on the next statement.
                    int myColor = dr;
                    myColor = myColor << 8;
                    myColor = myColor | dr;
                    myColor = myColor << 8;
                    myColor = myColor | dr;
                    myColor = myColor << 8;
                    myColor = myColor | dr;
                    destPixMatrix[index] = myColor;
                    destPixMatrix[index] = (pixMatrix[index] >> 24 & 255) << 24 | destPixMatrix[index] & 16777215;
                }
            }

            return Bitmap.createBitmap(destPixMatrix, w, h, source.getConfig());
        } catch (Exception ex) {
            return null;
        }
    }
}
