package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class SpeedSkaterEffect extends TableEffect {
    public SpeedSkaterEffect() {
        this.effectType = EffectType.SpeedSkater1;
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        return BitmapUtils.copy(bitmap);
    }
}
