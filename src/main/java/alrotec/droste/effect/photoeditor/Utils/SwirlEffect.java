package alrotec.droste.effect.photoeditor.Utils;

/**
 * Turns the image about its centre by an angle that is largest at the centre and falls off with
 * the square of the distance to none at the radius (a percentage of half the diagonal), sampled
 * bilinearly.
 */
public class SwirlEffect extends BaseEffect {
    public SwirlEffect() {
        this.effectType = EffectType.Swirl;
        this.rangedParams[0] = new AngleParameter(180, -720, 720);
        this.rangedParams[1] = new EffectParam("Radius", "%", 100, 1, 100);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int[] out = new int[width * height];
        float cx = (width - 1) / 2.0f;
        float cy = (height - 1) / 2.0f;
        // The +1 keeps the radius above zero, even for a 1 x 1 image, where the distance is 0.
        float radius = MathHelper.hypot(cx, cy) * this.rangedParams[1].getValue() / 100.0f + 1.0f;
        double angle = Math.toRadians(this.rangedParams[0].getValue());
        for (int y = 0; y < height; y++) {
            float dy = y - cy;
            for (int x = 0; x < width; x++) {
                float dx = x - cx;
                int index = y * width + x;
                // fade is 1 at the centre and 0 at the radius. Pixels at or past the radius are
                // copied unchanged.
                float fade = 1.0f - MathHelper.hypot(dx, dy) / radius;
                if (fade <= 0.0f) {
                    out[index] = pixels[index];
                    continue;
                }
                // For example, 180 degrees halfway out gives a fade of 0.5 and a turn of 45
                // degrees.
                double turn = angle * fade * fade;
                double cos = Math.cos(turn);
                double sin = Math.sin(turn);
                out[index] = bilinearSample(pixels, width, height, (float) (cx + dx * cos - dy * sin), (float) (cy + dx * sin + dy * cos), pixels[index]);
            }
        }
        return out;
    }
}
