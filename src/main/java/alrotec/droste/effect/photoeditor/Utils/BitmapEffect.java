package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Base of the drawing tools (brush, eraser, pencil, polygon, polyline). A tool can paint with
 * one of the effects in effectTypes: boolParams[3] turns that on and listParams[1] picks it.
 */
public class BitmapEffect extends BaseEffect {
    public BitmapEffect(EffectType effectType, Bitmap bitmap) {
        this.effectType = effectType;
        this.boolParams[3] = new BoolOption("Use effect", false);
        this.listParams[1] = new CategoryParameter("Effect", 0, getEffectNames(true), false);
    }
}
