/*
 * Adds random noise to packed ARGB pixels in place, driven by an Amount percentage (0 to 100,
 * default 20) and a Monochromatic switch. processPixels reads both settings once, then visits each
 * pixel row by row. It splits each pixel into 8-bit red, green and blue, perturbs them, and writes
 * them back into the same array slot with the pixel's alpha byte kept.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class AddNoiseEffect extends BaseEffect {
    public static final int NOISE_DIVISOR = 5;

    public AddNoiseEffect() {
        this.effectType = EffectType.AddNoise;
        this.rangedParams[0] = new EffectParam("Amount", "%", 20, 0, 100);
        this.boolParams[0] = new BoolOption("Monochromatic", false);
    }

    @Override
    public int[] processPixels(int[] input, int width, int height) {
        try {
            int amount = this.rangedParams[0].getValue();
            boolean mono = this.boolParams[0].checked;
            // Maps Amount onto 0..5 by integer division: 100 gives 5, 60 gives 3 (offsets -1..+1),
            // and any amount under 20 gives 0.
            int spread = (amount * NOISE_DIVISOR) / 100;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    float q;
                    int pos = (y * width) + x;
                    int c = input[pos];
                    int red = (c >> 16) & 255;
                    int green = (c >> 8) & 255;
                    int blue = c & 255;
                    int r;
                    int g;
                    int b;
                    // In monochrome mode a single q in [0, (amount-1)/100] is shared by all three
                    // channels, so each channel moves by the same fraction. A coin flip per pixel
                    // picks the direction: darken by the factor 1-q, or pull toward 255 by q. For
                    // red 200 and q 0.1 this gives 180 or 205.5 before clamping.
                    if (mono) {
                        q = ((float) random.nextInt(amount)) / 100.0f;
                        float p = 1.0f - q;
                        if (random.nextBoolean()) {
                            r = MathHelper.clampToByte(red * p);
                            g = MathHelper.clampToByte(green * p);
                            b = MathHelper.clampToByte(blue * p);
                        } else {
                            r = MathHelper.clampToByte(red + (q * (255 - red)));
                            g = MathHelper.clampToByte(green + ((255 - green) * q));
                            b = MathHelper.clampToByte(blue + ((255 - blue) * q));
                        }
                    } else {
                        // The offset runs from -floor(spread/2) to spread-1-floor(spread/2), e.g.
                        // -2..+2 when spread is 5.
                        r = MathHelper.clampToByte((red + random.nextInt(spread)) - ((int) (spread * 0.5f)));
                        g = MathHelper.clampToByte((green + random.nextInt(spread)) - ((int) (spread * 0.5f)));
                        b = MathHelper.clampToByte((blue + random.nextInt(spread)) - ((int) (spread * 0.5f)));
                    }
                    // The 0xFF000000 mask keeps the original alpha byte, and each new channel is
                    // masked into its own byte.
                    input[pos] = (((input[pos] & -16777216) | ((r << 16) & 16711680)) | ((g << 8) & 65280)) | (b & 255);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
