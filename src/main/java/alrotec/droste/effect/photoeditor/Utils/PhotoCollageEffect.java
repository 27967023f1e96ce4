/*
 * Lays copies of a framed photo over a background, each copy showing the part of the source image
 * under its own rotated rectangle. In SnapshotFocus mode a single photo is placed at a user-chosen
 * position and angle over a background made by another effect from the list. The other modes
 * scatter 1 to 12 photos on shuffled, jittered grid slots with random angles, optionally over a
 * grayscale background. applyEffect runs placePhotos, randomAngles and computePhotoSize, then
 * builds one polaroid frame and stamps it at each position, optionally passing the result through
 * the drop-shadow effect. The helper effects are held across calls, and their parameters are
 * overwritten each run.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public class PhotoCollageEffect extends BaseEffect {

    /**
     * Helper effects that applyEffect reconfigures on every call; their settings are not shared
     * with other effect instances.
     */
    private PolaroidEffect polaroidEffect = new PolaroidEffect();
    private GrayscaleEffect grayscaleEffect = new GrayscaleEffect();
    private DropShadowEffect shadowEffect = new DropShadowEffect();
    
    /**
     * Parameter slots differ by type: SnapshotFocus uses 0 for angle, 1 and 2 for X and Y percent,
     * 3 for border width, while other types use 0 for photo count and 1 for border width;
     * applyEffect relies on this layout.
     */
    public PhotoCollageEffect(Bitmap source, EffectType type) {
        this.effectType = type;
        if (type == EffectType.SnapshotFocus) {
            this.rangedParams[0] = new AngleParameter(-10, -30, 30);
            this.rangedParams[1] = new EffectParam("X", "%", 50, 25, 75);
            this.rangedParams[2] = new EffectParam("Y", "%", 50, 25, 75);
            this.rangedParams[3] = new EffectParam("Border width", "BuildConfig.FLAVOR", 6, 1, 12);
        } else {
            this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 8, 1, 12);
            this.rangedParams[1] = new EffectParam("Border width", "BuildConfig.FLAVOR", 6, 1, 12);
        }
        this.boolParams[0] = new BoolOption("Shadow", Boolean.valueOf(true));
        this.boolParams[1] = new TransparentOption(false);
        this.boolParams[2] = new BoolOption("Grayscale", Boolean.valueOf(false), type == EffectType.SnapshotFocus);
        // Without a source bitmap the background defaults to mid grey; otherwise it takes the
        // colour of the top-left pixel.
        this.extraIntParams[0] = new BackgroundColor(source == null ? Color.rgb(128, 128, 128) : source.getPixel(0, 0));
        this.boolParams[1].animated = type == EffectType.SnapshotFocus;
        this.extraIntParams[0].animated = this.boolParams[1].animated;
        // The effect list starts on Gaussian blur; applyEffect reads this list only in
        // SnapshotFocus mode.
        this.listParams[0] = new CategoryParameter("Effect", indexOfEffect(EffectType.GaussianBlur), getEffectNames(true), type == EffectType.SinglePhotoCollage);
        this.polaroidEffect.forPreview = true;
        // The drop-shadow helper gets fixed values in slots 2 and 3 here, while slots 0, 1 and its
        // colour are set per call in applyEffect.
        this.shadowEffect.rangedParams[2].setValue(50);
        this.shadowEffect.rangedParams[3].setValue(20);
        this.shadowEffect.boolParams[1].checked = true;
    }

    /**
     * In SnapshotFocus only index 0 is filled, from the angle slider; otherwise each angle is
     * uniform in -30..30, since nextInt(61) gives 0..60.
     */
    private int[] randomAngles(int count) {
        int[] arr = new int[count];
        if (this.effectType == EffectType.SnapshotFocus) {
            arr[0] = this.rangedParams[0].getValue();
        } else {
            for (int i = 0; i < count; i++) {
                arr[i] = random.nextInt(61) - 30;
            }
        }
        return arr;
    }

    private PointF[] placePhotos(int photoCount, int width, int height) {
        PointF[] arr = new PointF[photoCount];
        if (this.effectType == EffectType.SnapshotFocus) {
            // Percent sliders become pixels: X at 50 on a 1000 px wide image gives x = 500.
            arr[0] = new PointF(this.rangedParams[1].getValue() * width / 100.0f, this.rangedParams[2].getValue() * height / 100.0f);
        } else {
            // Each count has a fixed layout of centres given as fractions of a landscape canvas,
            // in rows across the image.
            if (photoCount == 1) {
                arr[0] = new PointF(0.5f, 0.5f);
            } else if (photoCount == 2) {
                arr[0] = new PointF(0.33f, 0.5f);
                arr[1] = new PointF(0.66f, 0.5f);
            } else if (photoCount == 3) {
                arr[0] = new PointF( 0.25f,  0.5f);
                arr[1] = new PointF( 0.5f,  0.5f);
                arr[2] = new PointF( 0.75f,  0.5f);
            } else if (photoCount == 4) {
                arr[0] = new PointF( 0.33f,  0.33f);
                arr[1] = new PointF( 0.66f,  0.33f);
                arr[2] = new PointF( 0.33f,  0.66f);
                arr[3] = new PointF( 0.66f,  0.66f);
            } else if (photoCount == 5) {
                arr[0] = new PointF( 0.33f,  0.33f);
                arr[1] = new PointF( 0.66f,  0.33f);
                arr[2] = new PointF( 0.25f,  0.66f);
                arr[3] = new PointF( 0.5f,  0.66f);
                arr[4] = new PointF( 0.75f,  0.66f);
            } else if (photoCount == 6) {
                arr[0] = new PointF( 0.25f,  0.33f);
                arr[1] = new PointF( 0.5f,  0.33f);
                arr[2] = new PointF( 0.75f,  0.33f);
                arr[3] = new PointF( 0.25f,  0.66f);
                arr[4] = new PointF( 0.5f,  0.66f);
                arr[5] = new PointF( 0.75f,  0.66f);
            } else if (photoCount == 7) {
                arr[0] = new PointF( 0.33f,  0.25f);
                arr[1] = new PointF( 0.66f,  0.25f);
                arr[2] = new PointF( 0.25f,  0.5f);
                arr[3] = new PointF( 0.5f,  0.5f);
                arr[4] = new PointF( 0.75f,  0.5f);
                arr[5] = new PointF( 0.33f,  0.75f);
                arr[6] = new PointF( 0.66f,  0.75f);
            } else if (photoCount == 8) {
                arr[0] = new PointF( 0.33f,  0.25f);
                arr[1] = new PointF( 0.66f,  0.25f);
                arr[2] = new PointF( 0.25f,  0.5f);
                arr[3] = new PointF( 0.5f,  0.5f);
                arr[4] = new PointF( 0.75f,  0.5f);
                arr[5] = new PointF( 0.25f,  0.75f);
                arr[6] = new PointF( 0.5f,  0.75f);
                arr[7] = new PointF( 0.75f,  0.75f);
            } else if (photoCount == 9) {
                arr[0] = new PointF( 0.25f,  0.25f);
                arr[1] = new PointF( 0.5f,  0.25f);
                arr[2] = new PointF( 0.75f,  0.25f);
                arr[3] = new PointF( 0.25f,  0.5f);
                arr[4] = new PointF( 0.5f,  0.5f);
                arr[5] = new PointF( 0.75f,  0.5f);
                arr[6] = new PointF( 0.25f,  0.75f);
                arr[7] = new PointF( 0.5f,  0.75f);
                arr[8] = new PointF( 0.75f,  0.75f);
            } else if (photoCount == 10) {
                arr[0] = new PointF( 0.25f,  0.25f);
                arr[1] = new PointF( 0.5f,  0.25f);
                arr[2] = new PointF( 0.75f,  0.25f);
                arr[3] = new PointF( 0.2f,  0.5f);
                arr[4] = new PointF( 0.4f,  0.5f);
                arr[5] = new PointF( 0.6f,  0.5f);
                arr[6] = new PointF( 0.8f,  0.5f);
                arr[7] = new PointF( 0.25f,  0.75f);
                arr[8] = new PointF( 0.5f,  0.75f);
                arr[9] = new PointF( 0.75f,  0.75f);
            } else if (photoCount == 11) {
                arr[0] = new PointF( 0.25f,  0.25f);
                arr[1] = new PointF( 0.5f,  0.25f);
                arr[2] = new PointF( 0.75f,  0.25f);
                arr[3] = new PointF( 0.2f,  0.5f);
                arr[4] = new PointF( 0.4f,  0.5f);
                arr[5] = new PointF( 0.6f,  0.5f);
                arr[6] = new PointF( 0.8f,  0.5f);
                arr[7] = new PointF( 0.2f,  0.75f);
                arr[8] = new PointF( 0.4f,  0.75f);
                arr[9] = new PointF( 0.6f,  0.75f);
                arr[10] = new PointF( 0.8f,  0.75f);
            } else if (photoCount == 12) {
                arr[0] = new PointF( 0.2f,  0.25f);
                arr[1] = new PointF( 0.4f,  0.25f);
                arr[2] = new PointF( 0.6f,  0.25f);
                arr[3] = new PointF( 0.8f,  0.25f);
                arr[4] = new PointF( 0.2f,  0.5f);
                arr[5] = new PointF( 0.4f,  0.5f);
                arr[6] = new PointF( 0.6f,  0.5f);
                arr[7] = new PointF( 0.8f,  0.5f);
                arr[8] = new PointF( 0.2f,  0.75f);
                arr[9] = new PointF( 0.4f,  0.75f);
                arr[10] = new PointF( 0.6f,  0.75f);
                arr[11] = new PointF( 0.8f,  0.75f);
            }
            // Fisher-Yates shuffle: swapping slot i with a random slot from i to the end changes
            // which photo is drawn later and so lies on top where photos overlap.
            for (int i = 0; i < photoCount - 1; i++) {
                int j = random.nextInt(photoCount - i) + i;
                PointF temp = arr[i];
                arr[i] = arr[j];
                arr[j] = temp;
            }
            for (int i = 0; i < photoCount; i++) {
                // Each centre moves by up to 0.04 of the canvas in each direction, since
                // nextInt(9) - 4 gives -4..4.
                arr[i] = new PointF(arr[i].x + (((float) (random.nextInt(9) - 4)) / 100.0f), arr[i].y + (((float) (random.nextInt(9) - 4)) / 100.0f));
            }
            int i;
            // The layouts are written for wide images; on a tall one the x and y fractions swap,
            // so rows become columns, e.g. (0.25, 0.5) on 600x1000 lands at (300, 250).
            if (width >= height) {
                for (i = 0; i < photoCount; i++) {
                    arr[i] = new PointF(arr[i].x * ((float) width), arr[i].y * ((float) height));
                }
            } else {
                for (i = 0; i < photoCount; i++) {
                    arr[i] = new PointF(arr[i].y * ((float) width), arr[i].x * ((float) height));
                }
            }
        }
        return arr;
    }

    /**
     * Returns the side length of each square photo: SnapshotFocus uses 60% of the shorter side;
     * other counts divide the long and short sides by that layout's rows and columns, take the
     * smaller, then keep 90%. For example, 8 photos on 1200x900 give min(400, 300) = 300, then
     * 270. A count outside 1..12 falls back to the whole short side.
     */
    private int computePhotoSize(int photoCount, int width, int height) {
        int dim = Math.max(width, height);
        int smallDim = Math.min(width, height);
        int photoSize = Math.min(dim, smallDim);
        if (this.effectType == EffectType.SnapshotFocus) {
            return Math.max(1, (smallDim * 6) / 10);
        }
        if (photoCount == 1) {
            photoSize = Math.min(dim / 2, smallDim);
        } else if (photoCount == 2) {
            photoSize = Math.min(dim / 2, smallDim);
        } else if (photoCount == 3) {
            photoSize = Math.min(dim / 3, smallDim);
        } else if (photoCount == 4) {
            photoSize = Math.min(dim / 2, smallDim / 2);
        } else if (photoCount == 5) {
            photoSize = Math.min(dim / 3, smallDim / 2);
        } else if (photoCount == 6) {
            photoSize = Math.min(dim / 3, smallDim / 2);
        } else if (photoCount == 7) {
            photoSize = Math.min(dim / 3, smallDim / 3);
        } else if (photoCount == 8) {
            photoSize = Math.min(dim / 3, smallDim / 3);
        } else if (photoCount == 9) {
            photoSize = Math.min(dim / 3, smallDim / 3);
        } else if (photoCount == 10) {
            photoSize = Math.min(dim / 4, smallDim / 3);
        } else if (photoCount == 11) {
            photoSize = Math.min(dim / 4, smallDim / 3);
        } else if (photoCount == 12) {
            photoSize = Math.min(dim / 4, smallDim / 3);
        }
        return Math.max(1, (photoSize * 9) / 10);
    }

    @Override
    public Bitmap applyEffect(Bitmap bmp) {
        try {
            int photoCount;
            int photoSize;
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // The border width goes into polaroidEffect, and its slot depends on the type.
            this.polaroidEffect.rangedParams[0].setValue((this.effectType == EffectType.SnapshotFocus ? this.rangedParams[3] : this.rangedParams[1]).getValue());
            if (this.effectType == EffectType.SnapshotFocus) {
                photoCount = 1;
            } else {
                photoCount = this.rangedParams[0].getValue();
            }
            boolean shadow = this.boolParams[0].checked;
            // SnapshotFocus always treats both the transparent and the background flags as on,
            // whatever their checkboxes say.
            boolean transparent = this.effectType == EffectType.SnapshotFocus || this.boolParams[1].checked;
            boolean color = this.effectType == EffectType.SnapshotFocus || this.boolParams[2].checked;
            Bitmap result = BitmapUtils.createBitmap(width, height, this.extraIntParams[0].getValue(), this.effectType == EffectType.SnapshotFocus || shadow || transparent || color);
            PointF[] positions = placePhotos(photoCount, width, height);
            int[] angles = randomAngles(photoCount);
            photoSize = computePhotoSize(photoCount, width, height);
            int half_photoSize = photoSize / 2;
            // The mask starts as an opaque black canvas with the source drawn over it, and
            // mask_paint built from it fills each photo's rectangle below.
            Bitmap mask = BitmapUtils.createBitmap(width, height, Color.BLACK, true);
            Canvas mask_canvas = new Canvas(mask);
            mask_canvas.drawBitmap(bmp, 0.0f, 0.0f, null);
            Paint mask_paint = PaintFactory.createBitmapPaint(mask);
            Canvas canvas = new Canvas(result);
            Paint photoPaint = new Paint();
            photoPaint.setAntiAlias(true);
            photoPaint.setFilterBitmap(true);
            // One frame bitmap is built and reused for every photo. Its input is recycled at once,
            // so only frame may be used after this.
            Bitmap blankPhoto = BitmapUtils.createBitmap(photoSize, photoSize, Color.BLACK, false);
            Bitmap frame = this.polaroidEffect.applyEffect(blankPhoto);
            blankPhoto.recycle();
            int frameWidth = frame.getWidth();
            int frameHeight = frame.getHeight();
            for (int iphoto = 0; iphoto < photoCount; iphoto++) {
                // Offsets centre the frame on its position; frameWidth / 2 is integer division, so
                // odd sizes shift the frame half a pixel.
                float dx = positions[iphoto].x - ((float) (frameWidth / 2));
                float dy = positions[iphoto].y - ((float) (frameHeight / 2));
                Path path = new Path();
                // The filled area is kept 1 px inside the frame's top-left and 2 px inside its far
                // edges, rotated by the same angle as the frame drawn next.
                path.addRect(dx+1, dy+1, dx + ((float) frameWidth)-2, dy + ((float) frameHeight)-2, Path.Direction.CW);
                ShapePathFactory.rotatePath(path, angles[iphoto]);
                canvas.drawPath(path, mask_paint);
                // save and restore keep each rotation about the photo centre from adding up across
                // the loop.
                canvas.save();
                canvas.rotate((float) angles[iphoto], positions[iphoto].x, positions[iphoto].y);
                canvas.drawBitmap(frame, dx, dy, photoPaint);
                canvas.restore();
            }
            // Both bitmaps are recycled after the last photo; nothing below uses them.
            frame.recycle();
            mask.recycle();
            if (shadow) {
                // The shadow grows with photo size: a 270 px photo gives 540 / 40 = 13, so both
                // offsets are set to 6.
                int shadowSize = Math.max(1, (photoSize + photoSize) / 40);
                this.shadowEffect.rangedParams[0].setValue(shadowSize / 2);
                this.shadowEffect.rangedParams[1].setValue(shadowSize / 2);
                this.shadowEffect.boolParams[0].checked = this.effectType == EffectType.SnapshotFocus || color || transparent;
                this.shadowEffect.extraIntParams[0].setColor(this.extraIntParams[0].getValue());
                // The shadowed copy replaces result, and the plain collage is recycled at once.
                Bitmap shadowedResult = this.shadowEffect.applyEffect(result);
                result.recycle();
                result = shadowedResult;
            }
            // Without a background layer the collage over its fill colour is the final image.
            if (this.effectType != EffectType.SnapshotFocus && !color) {
                return result;
            }
            Bitmap background;
            if (this.effectType == EffectType.SnapshotFocus) {
                int index = this.listParams[0].getIndex();
                // SnapshotFocus uses the effect picked in the list, Gaussian blur by default.
                // Other types always use grayscaleEffect.
                background = applyEffectAt(index, bmp);
            } else {
                background = this.grayscaleEffect.applyEffect(bmp);
            }
            // If the background effect returns null, the collage is returned alone rather than
            // failing the whole call.
            if (background == null) {
                return result;
            }
            // The collage is drawn over the background, which becomes the returned bitmap while
            // the collage is recycled.
            new Canvas(background).drawBitmap(result, 0.0f, 0.0f, null);
            result.recycle();
            return background;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean fullyRandom) {
        // SnapshotFocus keeps the photo position: X and Y are saved, everything else is randomized
        // by the base class, then both are restored.
        if (this.effectType == EffectType.SnapshotFocus) {
            int x = this.rangedParams[1].getValue();
            int y = this.rangedParams[2].getValue();
            super.randomizeAll(fullyRandom);
            this.rangedParams[1].setValue(x);
            this.rangedParams[2].setValue(y);
            return;
        }
        // Other types randomize through the base class only when not fully random; a fully random
        // call leaves their settings as they are.
        if (!fullyRandom) {
            super.randomizeAll(fullyRandom);
        }
    }
}
