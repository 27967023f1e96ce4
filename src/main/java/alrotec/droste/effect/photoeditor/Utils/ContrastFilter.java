package alrotec.droste.effect.photoeditor.Utils;

/**
 * Brightness and contrast per channel. Each channel is first scaled by 1 + brightness (brightness
 * -1..1, 0 leaves it), then spread around mid grey by the contrast factor times Contrast / 100
 * (1 and 100 leave it). processPixels works in place and also returns the array. Alpha is kept.
 */
public class ContrastFilter extends BaseEffect {
    public float brightness = 0.0f;
    public float contrast = 1.0f;

    public ContrastFilter() {
        this.effectType = EffectType.ContrastCorrection;
        this.rangedParams[0] = new EffectParam("Contrast", 100, 10, 400);
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        // Both factors apply. For example, contrast 1.0 with the setting at 200 gives 2.0.
        float contrast = this.contrast * this.rangedParams[0].getValue() / 100.0f;
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            // Built once for all 256 values. For example, value 200 with brightness 0 and contrast
            // 2 gives (200-127.5)*2+127.5 = 272.5, which rounds to 273 and is then passed through
            // clampToByte.
            table[v] = MathHelper.clampToByte(Math.round((v * (1.0f + this.brightness) - 127.5f) * contrast + 127.5f));
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // R, G and B all use the same table.
            pixels[i] = (p & 0xFF000000) | (table[(p >> 16) & 0xFF] << 16) | (table[(p >> 8) & 0xFF] << 8) | table[p & 0xFF];
        }
        return pixels;
    }
}
