/*
 * Scales a bitmap by a preset percentage or to a pixel width and height, optionally keeping the
 * aspect ratio. The target size then passes through BitmapUtils.fitSize before scaling. It returns
 * null when the size would not change or when anything fails.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Point;

public class ResizeEffect extends BaseEffect {
    private final int[] percentages;

    public ResizeEffect() {
        // percentages[i] belongs to list entry i + 1. List entry 0 means the pixel parameters are
        // used instead.
        this.percentages = new int[]{90, 80, 75, 70, 60, 50, 40, 30, 25, 20, 10};
        this.effectType = EffectType.Resize;
        this.rangedParams[0] = new EffectParam("Width", "px", 100, 1, DeviceLimits.getFullCacheSize());
        this.rangedParams[1] = new EffectParam("Height", "px", 100, 1, DeviceLimits.getFullCacheSize());
        this.boolParams[0] = new BoolOption("Keep aspect ratio", Boolean.valueOf(true));
        this.listParams[0] = new CategoryParameter("Percentage", 0, new String[]{"BuildConfig.FLAVOR", "90%", "80%", "75%", "70%", "60%", "50%", "40%", "30%", "25%", "20%", "10%"}, false);
    }

    @Override
    public Bitmap applyEffect(Bitmap source) {
        if (source == null) {
            return null;
        }
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            int index = this.listParams[0].getIndex();
            // With a preset, for example index 6, percentages[5] = 50 turns 800x600 into 400x300.
            // With index 0 and keep-aspect on, a width of 400 on 800x600 gives height 400*600/800
            // = 300. With keep-aspect off, the Height parameter is used.
            Point size = index > 0 ? new Point((this.percentages[index - 1] * width) / 100, (this.percentages[index - 1] * height) / 100) : new Point(this.rangedParams[0].getValue(), this.boolParams[0].checked ? (this.rangedParams[0].getValue() * height) / width : this.rangedParams[1].getValue());
            size = BitmapUtils.fitSize(size.x, size.y);
            // An unchanged size returns null instead of a copy, the same result as a failure.
            if(size.x== width && size.y ==height) return null;
                return BitmapUtils.scale(source, size.x, size.y);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        // Random sizes run from 10 to 200 px in steps of 10, and keep-aspect is forced on.
        this.rangedParams[0].setValue((random.nextInt(20) * 10) + 10);
        this.rangedParams[1].setValue((random.nextInt(20) * 10) + 10);
        this.boolParams[0].checked = true;
    }

    /**
     * Preselects list entry 6, the 50% preset.
     */
    public ResizeEffect(boolean noParameters) {
        this();
        this.listParams[0].setIndex(6);
    }
}
