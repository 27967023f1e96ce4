package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Base of the shape tools (clip art, shapes, speech bubbles). getCount is the selected category
 * (listParams[0], over getStyleNames) and getDefaultValue the selected shape in it
 * (rangedParams[2]). rangedParams[0] and [12] are the shape's width and height, [1] the width of
 * its outline; boolParams[1] and [2] flip it. applyEffect draws the shape in the middle of the
 * image in colour 0, with an outline in colour 1 and the styles of boolParams[4] shadow, [5] 3D,
 * [6] glow and [14] outline only, as the text tools draw theirs.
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
        // A 600 x 400 bitmap gives 200, and a 1 x 1 bitmap gives 1 because the size is kept at
        // least 1.
        int size = bitmap == null ? 200 : Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2);
        boolean outline = effectType == EffectType.ShapeOutline || effectType == EffectType.ShapeOutlineTool || effectType == EffectType.ClipArtOutline || effectType == EffectType.ClipArtOutlineTool || effectType == EffectType.SpeechBubbleOutline;
        this.rangedParams[0] = new EffectParam("Width", "px", size, 1, DeviceLimits.getFullCacheSize());
        this.rangedParams[12] = new EffectParam("Height", "px", size, 1, DeviceLimits.getFullCacheSize());
        this.rangedParams[1] = new EffectParam("Outline", "px", outline ? 10 : 0, 0, 100);
        this.boolParams[1] = new BoolOption("Flip Horizontal", false);
        this.boolParams[2] = new BoolOption("Flip Vertical", false);
        this.boolParams[4] = new BoolOption("Shadow", effectType == EffectType.ShapeShadow || effectType == EffectType.ClipArtShadow || effectType == EffectType.SpeechBubbleShadow);
        this.boolParams[5] = new BoolOption("3D", effectType == EffectType.ShapeD3Effect || effectType == EffectType.ClipArtD3Effect);
        this.boolParams[6] = new BoolOption("Glow", effectType == EffectType.ShapeGlowEffect || effectType == EffectType.ClipArtGlowEffect);
        this.boolParams[14] = new BoolOption("Outline only", effectType == EffectType.ShapeOutlineTool || effectType == EffectType.ClipArtOutlineTool);
        boolean bubble = isSpeechBubbleType(effectType);
        this.extraIntParams[0] = new ColorParam("Color", bubble ? 0xffffffff : 0xffd00000);
        this.extraIntParams[1] = new ColorParam("Color2", 0xff000000);
        // getStyleNames and getOptionCount run from this constructor, so subclass overrides run
        // before the subclass's own fields are set.
        this.listParams[0] = new CategoryParameter("Category", 0, getStyleNames(), false);
        int shapes = 1;
        // The Shape slider is sized for the largest category, counting categories 0 through
        // maxIndex inclusive.
        for (int i = 0; i <= this.listParams[0].maxIndex; i++) {
            shapes = Math.max(shapes, getOptionCount(i));
        }
        this.rangedParams[2] = new EffectParam("Shape", "", 0, 0, shapes - 1);
    }

    @Override
    public int getCount() {
        return this.listParams[0].getIndex();
    }

    @Override
    public int getDefaultValue() {
        return this.rangedParams[2].getValue();
    }

    /**
     * The category names: those of shapeTable unless a subclass has its own.
     */
    public String[] getStyleNames() {
        return this.shapeTable.categories();
    }

    /**
     * The number of shapes in a category.
     */
    public int getOptionCount(int category) {
        return this.shapeTable.shapeCountFor(category);
    }

    /**
     * The shape outline centred on (x, y) at scale times its size, and createBubblePath the
     * speech bubble's; null here, the shape types build theirs.
     */
    public Path createPath(float x, float y, float scale, boolean preview) {
        return null;
    }

    public Path createBubblePath(float x, float y, float scale, boolean update) {
        return null;
    }

    /**
     * Draws the text of the shape centred on (x, y); shapes without text draw none.
     */
    public void drawText(Canvas canvas, float x, float y, float scale) {
    }

    @Override
    public Bitmap applyEffect(Bitmap image) {
        if (image == null) {
            return null;
        }
        try {
            Bitmap out = BitmapUtils.copy(image);
            Canvas canvas = new Canvas(out);
            float x = out.getWidth() / 2.0f;
            float y = out.getHeight() / 2.0f;
            // A null path skips the shape, but drawText still runs.
            Path path = isSpeechBubble() ? createBubblePath(x, y, 1.0f, false) : createPath(x, y, 1.0f, false);
            if (path != null) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(this.extraIntParams[0].getColor());
                Paint edge = new Paint(Paint.ANTI_ALIAS_FLAG);
                edge.setColor(this.extraIntParams[1].getColor());
                // Width 200 and height 100 give a unit of 100 / 20 = 5. Any size below 40 gives 1.
                float unit = Math.max(1.0f, Math.min(this.rangedParams[0].getValue(), this.rangedParams[12].getValue()) / 20.0f);
                boolean outlineOnly = this.boolParams[14].checked;
                // The outline is drawn only when outline-only is off and the outline width is
                // positive. The stroke passed is at least 1, for outline-only drawing.
                TextEffectBase.drawStyled(canvas, path, paint, edge, unit, Math.max(1.0f, getStrokeWidth()), this.boolParams[4].checked, !outlineOnly && getStrokeWidth() > 0.0f, this.boolParams[5].checked, this.boolParams[6].checked, outlineOnly);
            }
            drawText(canvas, x, y, 1.0f);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    public float getStrokeWidth() {
        return this.rangedParams[1].getValue();
    }

    /**
     * Uses the same Outline parameter as the width, so both directions match.
     */
    public float getStrokeHeight() {
        return this.rangedParams[1].getValue();
    }

    public boolean isFlippedHorizontally() {
        return this.boolParams[1].checked;
    }

    public boolean isFlippedVertically() {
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
