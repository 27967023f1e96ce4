package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Pop-art rows of bottles: Count x Count small copies of the image, each a two-colour threshold
 * print (ThresholdFilter, as in BorderEffect) whose threshold wanders from copy to copy like uneven
 * screen-printing ink.
 */
public class CocaColaEffect extends BaseEffect {
    private ThresholdFilter printEffect;

    public CocaColaEffect() {
        this.effectType = EffectType.CocaCola;
        this.rangedParams[0] = new ThresholdParameter();
        this.rangedParams[1] = new EffectParam("Count", 4, 1, 10);
        this.extraIntParams[0] = new ForegroundColorSetting(30, 90, 50);
        this.extraIntParams[1] = new BackgroundColor(-1);
        this.printEffect = new ThresholdFilter();
    }

    @Override
    public Bitmap applyEffect(Bitmap source) {
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            int count = this.rangedParams[1].getValue();
            // Math.max keeps cells at least 1 pixel wide. When Count exceeds a side, the grid is
            // larger than the image, left or top goes negative, and the excess is clipped.
            int cellWidth = Math.max(1, width / count);
            int cellHeight = Math.max(1, height / count);
            // The source is scaled once, and that cell is reused for every copy.
            Bitmap cell = BitmapUtils.scale(source, cellWidth, cellHeight);
            Bitmap result = BitmapUtils.createBitmap(width, height, this.extraIntParams[1].getValue(), false);
            Canvas canvas = new Canvas(result);
            // The print colours are copied into the shared filter on every call, before any copy
            // is made.
            this.printEffect.extraIntParams[0].setColor(this.extraIntParams[0].getValue());
            this.printEffect.extraIntParams[1].setColor(this.extraIntParams[1].getValue());
            // The rows are centred; what the division leaves over stays background.
            int left = (width - cellWidth * count) / 2;
            int top = (height - cellHeight * count) / 2;
            for (int row = 0; row < count; row++) {
                for (int col = 0; col < count; col++) {
                    // Up to 40 either side of the chosen threshold.
                    this.printEffect.rangedParams[0].setValue(this.rangedParams[0].getValue() + this.random.nextInt(81) - 40);
                    Bitmap print = this.printEffect.applyEffect(cell);
                    canvas.drawBitmap(print, left + col * cellWidth, top + row * cellHeight, null);
                    // Each print is recycled right after it is drawn, so only one copy is alive at
                    // a time.
                    print.recycle();
                }
            }
            cell.recycle();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
