package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class MercedesEffect extends TableEffect {
    public MercedesEffect() {
        this.effectType = EffectType.Mercedes;
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        return BitmapUtils.copy(bitmap);
    }
}
