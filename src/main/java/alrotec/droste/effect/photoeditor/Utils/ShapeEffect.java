package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Base of the shape tools (clip art, shapes, speech bubbles). getCount is the selected category
 * and getDefaultValue the selected shape in it. rangedParams[0] and [12] are the shape's width
 * and height, [1] the width of its outline; boolParams[1] and [2] flip it.
 */
public class ShapeEffect extends BaseEffect {
    public static ShapeCategory[] categories;
    public ShapeTable shapeTable = new ShapeTable();
    public TextEffect textEffect;
    /**
     * The selection the last path was built for; -1 until one is built.
     */
    public int lastCategory = -1;
    public int lastItem = -1;
    public float aspectRatio = 1.0f;

    /**
     * The shape starts half as big as the shorter side of the bitmap, or 200 px without one.
     * Outline types start with a 10 px outline.
     */
    public ShapeEffect(EffectType effectType, Bitmap bitmap) {
        this.effectType = effectType;
        int size = bitmap == null ? 200 : Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2);
        boolean outline = effectType == EffectType.ShapeOutline || effectType == EffectType.ShapeOutlineTool || effectType == EffectType.ClipArtOutline || effectType == EffectType.ClipArtOutlineTool || effectType == EffectType.SpeechBubbleOutline;
        this.rangedParams[0] = new EffectParam("Width", "px", size, 1, DeviceLimits.getFullCacheSize());
        this.rangedParams[12] = new EffectParam("Height", "px", size, 1, DeviceLimits.getFullCacheSize());
        this.rangedParams[1] = new EffectParam("Outline", "px", outline ? 10 : 0, 0, 100);
        this.boolParams[1] = new BoolOption("Flip Horizontal", false);
        this.boolParams[2] = new BoolOption("Flip Vertical", false);
    }

    public float getStrokeWidth() {
        return this.rangedParams[1].getValue();
    }

    public float getStrokeHeight() {
        return this.rangedParams[1].getValue();
    }

    public boolean getPathStyle() {
        return this.boolParams[1].checked;
    }

    public boolean getPathVariant() {
        return this.boolParams[2].checked;
    }

    public String getSerializedState() {
        return serialize();
    }

    /**
     * Returns the index of the first field after this effect's settings.
     */
    public int restoreState(String state) {
        return parse(state);
    }
}
