/*
 * Shifts the red, green, blue and alpha channels of each ARGB pixel by their percentage parameters
 * through adjustChannel, then repacks the pixel in place. The optional gradient scales alpha
 * linearly along each row, from 0 in the first column to full in the last. When all four
 * percentages are 0 it returns null without touching the pixels.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class RgbBalanceFilter extends BaseEffect {
    public RgbBalanceFilter() {
        this.effectType = EffectType.RedGreenBlue;
        this.rangedParams[0] = new EffectParam("Red", "%", 0, -100, 100);
        this.rangedParams[1] = new EffectParam("Green", "%", 0, -100, 100);
        this.rangedParams[2] = new EffectParam("Blue", "%", 0, -100, 100);
        this.rangedParams[3] = new EffectParam("Alpha", "%", 0, -100, 100);
        this.boolParams[0] = new BoolOption("Gradient", Boolean.valueOf(false), true);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int i = 0;
        try {
            int v;
            int r;
            int g;
            int b;
            int a;
            int redPercent = this.rangedParams[0].getValue();
            int greenPercent = this.rangedParams[1].getValue();
            int bluePercent = this.rangedParams[2].getValue();
            int alphaPercent = this.rangedParams[3].getValue();
            if (redPercent == 0 && greenPercent == 0 && bluePercent == 0 && alphaPercent == 0) {
                return null;
            }
            while (i < pixels.length) {
                v = pixels[i];
                r = adjustChannel((v >> 16) & 255, redPercent);
                g = adjustChannel((v >> 8) & 255, greenPercent);
                b = adjustChannel(v & 255, bluePercent);
                a = adjustChannel((v >> 24) & 255, alphaPercent);
                if (this.boolParams[0].checked) {
                    // Example: width 101, column 50, alpha 200 gives 50·200/100 = 100. Math.max
                    // keeps a width of 1 from dividing by zero.
                    a = ((i % width) * a) / Math.max(1, width - 1);
                }
                // Each channel is masked into its own byte so that out-of-range values cannot
                // spill into neighbouring channels.
                pixels[i] = ((((r << 16) & 16711680) | ((a << 24) & -16777216)) | ((g << 8) & 65280)) | (b & 255);
                i += 1;
            }
        } catch (Exception e) {
        }
        // An exception stops the loop, and the pixels are returned with only the pixels before it
        // changed.
        return pixels;
    }

    @Override
    public void randomizeAll(boolean option) {
        // The gradient choice is kept across randomisation.
        boolean gradient = this.boolParams[0].checked;
        super.randomizeAll(option);
        this.boolParams[0].checked = gradient;
    }
}
