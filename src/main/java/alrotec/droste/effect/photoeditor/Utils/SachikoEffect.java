package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class SachikoEffect extends TableEffect {
    public SachikoEffect(EffectType effectType) {
        this.effectType = effectType;
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        return BitmapUtils.copy(bitmap);
    }
}
