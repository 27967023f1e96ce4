/*
 * Recolors an image into two-tone pop-art stripes. Each pixel's gray level, summed from
 * GrayscaleEffect's per-channel weight tables, is compared with the threshold in rangedParams[0].
 * That picks one of two palette colors, and which two depends on the vertical band the pixel's
 * column falls in; alpha is kept. The five colors live in intParams and boolParams[0] inverts the
 * choice. randomizeAll refills the colors from PaletteUtil.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Color;

public class PopArtGirlsEffect
        extends BaseEffect {
    /**
     * Mixes two RGB colors by selector from 0 to 255: 255 gives color 1 exactly (255*88/255 = 88
     * for red 88) and 0 gives color 2. The callers pass only 0 or 255.
     */
    private int blendArgb(int a, int selector, int color1red, int color1green, int color1blue, int color2red, int color2green, int color2blue) {
        return Color.argb((int)a, ((int)(selector * color1red + (255 - selector) * color2red) / 255), ((int)(selector * color1green + (255 - selector) * color2green) / 255), ((int)(selector * color1blue + (255 - selector) * color2blue) / 255));
    }

    @Override
    public int[] processPixels(int[] result, int width, int height) {
        try {
            int threshold = this.rangedParams[0].getValue();
            boolean invert = this.boolParams[0].checked;
            // vertical band boundaries, scaled from a 444px wide layout
            int band1 = width * 60 / 444;
            int band2 = width * 114 / 444;
            int band3 = width * 186 / 444;
            int band4 = width * 330 / 444;
            int band5 = width * 390 / 444;
            // Each color parameter is read as packed RGB, unpacked into 8-bit channels once before
            // the pixel loop.
            int red0 = this.intParams[0].getValue() >> 16 & 255;
            int green0 = this.intParams[0].getValue() >> 8 & 255;
            int blue0 = this.intParams[0].getValue() & 255;
            int red1 = this.intParams[1].getValue() >> 16 & 255;
            int green1 = this.intParams[1].getValue() >> 8 & 255;
            int blue1 = this.intParams[1].getValue() & 255;
            int red2 = this.intParams[2].getValue() >> 16 & 255;
            int green2 = this.intParams[2].getValue() >> 8 & 255;
            int blue2 = this.intParams[2].getValue() & 255;
            int red3 = this.intParams[3].getValue() >> 16 & 255;
            int green3 = this.intParams[3].getValue() >> 8 & 255;
            int blue3 = this.intParams[3].getValue() & 255;
            int red4 = this.intParams[4].getValue() >> 16 & 255;
            int green4 = this.intParams[4].getValue() >> 8 & 255;
            int blue4 = this.intParams[4].getValue() & 255;
            float[] redTable = GrayscaleEffect.redWeights();
            float[] greenTable = GrayscaleEffect.greenWeights();
            float[] blueTable = GrayscaleEffect.blueWeights();
            for (int i = 0; i < height; ++i) {
                for (int j = 0; j < width; ++j) {
                    int index = i * width + j;
                    int pixel = result[index];
                    int alpha = pixel >> 24 & 255;
                    // Each table is indexed by one 8-bit channel and their sum is the pixel's gray
                    // level, compared with threshold below.
                    int gray = (int)(blueTable[pixel & 255] + (redTable[pixel >> 16 & 255] + greenTable[pixel >> 8 & 255]));
                    // Darker than the threshold selects the band's first color, unless invert is
                    // set.
                    int useFirst = gray < threshold ? (invert ? 0 : 1) : (invert ? 1 : 0);
                    // Bands pair the colors as 0/1, 4/2, 0/1, 4/3, 1/0 and 2/1, first color listed
                    // first.
                    int color = j <= band1 ? blendArgb(alpha, useFirst != 0 ? 255 : 0, red0, green0, blue0, red1, green1, blue1) : (j <= band2 ? blendArgb(alpha, useFirst != 0 ? 255 : 0, red4, green4, blue4, red2, green2, blue2) : (j <= band3 ? blendArgb(alpha, useFirst != 0 ? 255 : 0, red0, green0, blue0, red1, green1, blue1) : (j <= band4 ? blendArgb(alpha, useFirst != 0 ? 255 : 0, red4, green4, blue4, red3, green3, blue3) : (j <= band5 ? blendArgb(alpha, useFirst != 0 ? 255 : 0, red1, green1, blue1, red0, green0, blue0) : blendArgb(alpha, useFirst != 0 ? 255 : 0, red2, green2, blue2, red1, green1, blue1)))));
                    result[index] = color;
                }
            }
        }
        catch (Exception e) {
            // result is updated in place, so after an exception the pixels already processed keep
            // their new colors.
            return result;
        }
        return result;
    }

    @Override
    public void randomizeAll(boolean option) {
        // When chance(25) holds, invert is randomized and the palette fills slots 0 to 4 in order.
        // Otherwise invert is cleared and entries 1, 3, 2, 4, 0 go into slots 0 to 4.
        if (this.chance(25)) {
            this.boolParams[0].checked = this.random.nextBoolean();
            int[] palette = PaletteUtil.randomPalette(this.random,false);
            for (int i = 0; i < 5; ++i) {
                this.intParams[i].setValue(palette[i]);
            }
            return;
        }
        this.boolParams[0].checked = false;
        int[] palette = PaletteUtil.randomPalette(this.random,true);
        this.intParams[0].setValue(palette[1]);
        this.intParams[1].setValue(palette[3]);
        this.intParams[2].setValue(palette[2]);
        this.intParams[3].setValue(palette[4]);
        this.intParams[4].setValue(palette[0]);
    }

    public PopArtGirlsEffect() {
        this.effectType = BaseEffect.EffectType.PopArtGirls;
        this.rangedParams[0] = new ThresholdParameter();
        this.boolParams[0] = new BoolOption("Invert", false);
        // Five RGB defaults, with slot 3 the lightest and slot 4 the darkest.
        this.intParams = new ColorParam[5];
        this.intParams[0] = new ColorParam(88, 54, 26);
        this.intParams[1] = new ColorParam(206, 139, 84);
        this.intParams[2] = new ColorParam(108, 65, 31);
        this.intParams[3] = new ColorParam(242, 226, 211);
        this.intParams[4] = new ColorParam(59, 36, 18);
    }
}
