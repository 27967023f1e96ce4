package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class GunsEffect extends TableEffect {
    public GunsEffect() {
        this.effectType = EffectType.Guns;
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        return BitmapUtils.copy(bitmap);
    }
}
