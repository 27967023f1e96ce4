package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class PolaroidStackEffect extends BaseEffect {
    public PolaroidStackEffect(Bitmap bitmap) {
        this.effectType = EffectType.PolaroidStack;
    }
}
