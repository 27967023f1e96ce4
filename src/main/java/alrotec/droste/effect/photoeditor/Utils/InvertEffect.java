package alrotec.droste.effect.photoeditor.Utils;

/**
 * Inverts the red, green and blue of each pixel. Alpha is kept.
 */
public class InvertEffect extends BaseEffect {
    public InvertEffect() {
        this.effectType = EffectType.Invert;
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            // XOR flips only the colour bits: 0xFF102030 becomes 0xFFEFDFCF.
            pixels[i] ^= 0x00FFFFFF;
        }
        return pixels;
    }
}
