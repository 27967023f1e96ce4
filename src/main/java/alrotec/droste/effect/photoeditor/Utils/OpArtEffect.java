/*
 * Builds an op-art picture by chaining two effects. OpArtLinesEffect draws lines using this
 * effect's count and two colors, and LuminanceTintEffect then tints that result with Color2. When
 * Draw background is on, the tinted image is drawn over a second line pass made from it. Any
 * exception returns null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class OpArtEffect extends BaseEffect {
    public OpArtEffect() {
        this.effectType = BaseEffect.EffectType.OpArt;
        // Count runs from 1 to 200 with a default of 20; the unit string stays as written.
        this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 20, 1, 200);
        this.boolParams[0] = new BoolOption("Draw background", Boolean.valueOf(true));
        this.extraIntParams[0] = new ColorParam("Color1", Color.BLACK);
        this.extraIntParams[1] = new ColorParam("Color2", Color.WHITE);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            Bitmap result;
            OpArtLinesEffect opartEffect = new OpArtLinesEffect();
            opartEffect.rangedParams[0].setValue(this.rangedParams[0].getValue());
            // The lines pass always runs with its first option off. Only this effect's Draw
            // background flag is forwarded, and it goes to the tint pass.
            opartEffect.boolParams[0].checked = false;
            opartEffect.extraIntParams[0].setColor(this.extraIntParams[0].getColor());
            opartEffect.extraIntParams[1].setColor(this.extraIntParams[1].getColor());
            Bitmap lines = opartEffect.applyEffect(src);
            LuminanceTintEffect colorizeEffect = new LuminanceTintEffect();
            colorizeEffect.boolParams[0].checked = this.boolParams[0].checked;
            colorizeEffect.boolParams[1].checked = false;
            colorizeEffect.extraIntParams[0].setColor(this.extraIntParams[1].getColor());
            Bitmap colorized = colorizeEffect.applyEffect(lines);
            // lines is not read after colorizing, so it is recycled here.
            lines.recycle();
            if (!this.boolParams[0].checked) {
                return colorized;
            }
            // With background on, the lines are drawn again over colorized, which is then painted
            // on top.
            // Canvas needs result to be mutable; otherwise this throws and the method returns null.
            result = opartEffect.applyEffect(colorized);
            new Canvas(result).drawBitmap(colorized, 0.0f, 0.0f, null);
            colorized.recycle();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        super.randomizeAll(option);
        // After the generic randomization, count is narrowed to the range 4 to 40.
        randomizeRangedParamInRange(0, 4, 40);
    }
}
