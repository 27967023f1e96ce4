package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class MondriaanMosaicEffect extends BaseEffect {
    public MondriaanMosaicEffect(Bitmap bitmap) {
        this.effectType = EffectType.MondriaanMosaic;
    }
}
