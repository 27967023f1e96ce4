/*
 * Reorders the red, green and blue channels of every packed ARGB pixel in place, following the
 * selected entry of a five-item Channels list, and keeps alpha unchanged.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class ChannelSwapEffect extends BaseEffect {
    public ChannelSwapEffect() {
        this.effectType = EffectType.RotateColors;
        this.listParams[0] = new CategoryParameter("Channels", 0, new String[]{
                BaseEffect.getDisplayName(EffectType.SwapBGR),
                BaseEffect.getDisplayName(EffectType.SwapBRG),
                BaseEffect.getDisplayName(EffectType.SwapGBR),
                BaseEffect.getDisplayName(EffectType.SwapGRB),
                BaseEffect.getDisplayName(EffectType.SwapRBG),
        }, false);
    }

    @Override
    public int[] processPixels(int[] input, int width, int height) {
        try {
            int n = this.listParams[0].getIndex();
            for (int i = 0; i < input.length; i++) {
                int c = input[i];
                int r = (c >> 16) & 255;
                int g = (c >> 8) & 255;
                int b = c & 255;
                // Each index gives the channel order its label names. For old (r,g,b) =
                // (10,20,30): index 0 gives (30,20,10), 1 gives (30,10,20), 2 gives (20,30,10), 3
                // gives (20,10,30) and 4 gives (10,30,20). Any other index leaves the pixel as it
                // was.
                if (n == 0) {
                    int t = r;
                    r = b;
                    b = t;
                } else if (n == 1) {
                    int t = g;
                    g = r;
                    r = b;
                    b = t;
                } else if (n == 2) {
                    int t = b;
                    b = r;
                    r = g;
                    g = t;
                } else if (n == 3) {
                    int t = g;
                    g = r;
                    r = t;
                } else if (n == 4) {
                    int t = g;
                    g = b;
                    b = t;
                }
                input[i] = ((r << 16) & 16711680) | (input[i] & -16777216) | ((g << 8) & 65280) | (b & 255);
            }
        } catch (Exception e) {
        }
        // The same array is returned whether or not an exception was caught, so a failure part way
        // through leaves the earlier pixels already changed.
        return input;
    }
}
