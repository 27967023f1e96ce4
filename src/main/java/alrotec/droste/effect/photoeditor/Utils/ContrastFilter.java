package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class ContrastFilter extends BaseEffect {
    public float brightness = 1.0f;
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
}
