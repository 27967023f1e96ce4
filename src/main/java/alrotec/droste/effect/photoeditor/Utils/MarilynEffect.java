package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class MarilynEffect extends TableEffect {
    public MarilynEffect() {
        this.effectType = EffectType.Marilyn;
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        return BitmapUtils.copy(bitmap);
    }
}
