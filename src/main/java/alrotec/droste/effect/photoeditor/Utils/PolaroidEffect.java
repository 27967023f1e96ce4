/*
 * Frames a photo as an instant print. Steps are: an optional square crop, an optional vintage pass
 * (a vignette followed by a soften at 50), then a white frame whose deeper bottom strip is shaded
 * by a gradient, and a second, lighter soften at 25 when vintage is on. Preview mode skips the
 * crop, the vintage steps and drawing the photo, and calls fillBorder on the empty frame instead.
 * Any exception produces null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

public class PolaroidEffect extends BaseEffect
{
    public boolean forPreview = false;
    private VignetteEffect vignetteEffect = new VignetteEffect();
    private SoftenEffect softenEffect = new SoftenEffect();

    public PolaroidEffect()
    {
        this.effectType = EffectType.PolaroidPhoto;
        this.rangedParams[0] = new EffectParam("Border width", "BuildConfig.FLAVOR", 8, 1, 20);
        this.rangedParams[1] = new EffectParam("Whiteness", "%", 75, 0, 100);
        this.boolParams[0] = new BoolOption("Square", Boolean.valueOf(true));
        this.boolParams[1] = new BoolOption("Vintage", Boolean.valueOf(false));
    }

    @Override
    public Bitmap applyEffect(Bitmap sourceImage)
    {
        try {
            int width = sourceImage.getWidth();
            int height = sourceImage.getHeight();
            Bitmap copy = null;
            // Crops only a non-square image outside preview. Height is then set to the new width,
            // because the square copy is width by width.
            if (this.boolParams[0].checked && width != height && !this.forPreview) {
                copy = BitmapUtils.resizeToSquare(sourceImage, true);
                width = copy.getWidth();
                height = width;
            }
            Integer vintageFlag = null;
            if (this.boolParams[1].checked && !this.forPreview) {
                vintageFlag = Integer.valueOf(1);
            }
            if (vintageFlag != null) {
                // The one soften instance serves both passes, so its strength is set before each
                // use: 50 here and 25 for the final pass.
                this.softenEffect.rangedParams[0].setValue(50);
                Bitmap shadowed = this.vignetteEffect.applyEffect(copy == null ? sourceImage : copy);
                Bitmap softened = this.softenEffect.applyEffect(shadowed);
                // The intermediates are recycled once used. copy then holds the softened bitmap,
                // so the drawing step below picks it up as it would a cropped image.
                BitmapUtils.recycle(shadowed);
                BitmapUtils.recycle(copy);
                copy = softened;
            }

            // Example: an 800x600 photo gives (800+600)/40 = 35 px of border. The minimum is 1.
            int border = Math.max(1, (width + height) / 40);
            // Maps whiteness percent to a gray level. For example, 75 gives 75*255/100 = 191 as
            // the gradient's darkest shade.
            int low = (this.rangedParams[1].getValue() * 255) / 100;
            int gradientTop = border + height;
            // The bottom strip is (borderWidth+1)/2 borders tall, using integer division. With the
            // default 8 that is 4*35 = 140, so an 800x600 photo gets an 870x775 frame.
            Bitmap frame = BitmapUtils.createBitmap(width + (border * 2), (this.rangedParams[0].getValue() + 1) / 2 * border + gradientTop, Color.WHITE, false);
            if (this.forPreview) {
                BitmapUtils.fillBorder(frame, border, border, width, height);
            }
            int canvasWidth = frame.getWidth();
            int canvasHeight = frame.getHeight();
            Canvas surface = new Canvas(frame);
            Paint bkgndPaint = new Paint();
            // Vertical gradient from white at the photo's lower edge to the gray level at the
            // bottom, clamped outside that range.
            bkgndPaint.setShader(new LinearGradient((float) (canvasWidth / 2), (float) gradientTop, (float) (canvasWidth / 2), (float) canvasHeight, 0xFFFFFFFF, Color.rgb(low, low, low), Shader.TileMode.CLAMP));
            surface.drawRect(new Rect(0, gradientTop, canvasWidth, canvasHeight), bkgndPaint);
            if (!this.forPreview) {
                surface.drawBitmap(copy != null ? copy : sourceImage, (float) border, (float) border, null);
            }
            BitmapUtils.recycle(copy);
            // Without vintage the frame is returned directly. Otherwise it gets the lighter final
            // soften, and the unsoftened frame is recycled.
            if (vintageFlag == null) {
                return frame;
            }
            this.softenEffect.rangedParams[0].setValue(25);
            Bitmap result = this.softenEffect.applyEffect(frame);
            BitmapUtils.recycle(frame);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option)
    {
        // Random border width between 6 and 10 and whiteness between 60 and 100. Square is always
        // on and vintage is a coin flip.
        randomizeRangedParamInRange(0, 6, 10);
        randomizeRangedParamInRange(1, 60, 100);
        this.boolParams[0].checked = true;
        this.boolParams[1].checked = this.random.nextBoolean();
    }
}
