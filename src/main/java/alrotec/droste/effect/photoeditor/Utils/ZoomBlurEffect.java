package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Point;

public class ZoomBlurEffect extends BaseEffect {

    public ZoomBlurEffect() {
        this.effectType = EffectType.ZoomBlur;
        this.rangedParams[0] = new EffectParam("Radius", "px", 50, 0, 100);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {

        try {
            int radius = rangedParams[0].getValue();

            if (radius == 0) {
                return BitmapUtils.copy(src);
            }

            int width = src.getWidth();
            int height = src.getHeight();
            int[] pixels = new int[(width * height)];
            int[] newPixels = new int[(width * height)];

            src.getPixels(pixels, 0, width, 0, 0, width, height);

            // Center-to-corner distance, so a corner pixel samples radius steps each way and
            // pixels nearer the center sample fewer.
            double maxDistance = MathHelper.hypot(width / 2, height / 2);
            Point center = new Point();

            center.x = width / 2;
            center.y = height / 2;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int dx = x - center.x;
                    int dy = y - center.y;
                    double distance = MathHelper.hypot(dx,dy);

                    // The center pixel has no direction, and dividing by a zero distance would
                    // yield NaN, so it is copied unchanged.
                    if(distance == 0){
                        newPixels[(y * width + x)] = pixels[(y * width + x)];
                    }else{
                        double nx = dx / distance;
                        double ny = dy / distance;
                        // Blur length grows with the distance from the center.
                        int power = (int) (radius * distance / maxDistance);
                        int r = 0;
                        int g = 0;
                        int b = 0;
                        int count = 0;

                        // Example: radius 50 on a 200x100 image gives a maxDistance of about
                        // 111.8. A pixel 50 px right of center then gets power (int)(50*50/111.8)
                        // = 22 and averages up to 45 samples, from i = -22 to 22. A power of 0
                        // samples only the pixel itself.
                        for (int i = -power; i < power + 1; i++) {
                            // Offsets are truncated toward zero, and samples outside the image are
                            // skipped, so only in-bounds pixels enter count.
                            int sx = (int) (x + i * nx);
                            int sy = (int) (y + i * ny);
                            if (sx >= 0 && sx < width && sy >= 0 && sy < height){
                                int pixel = pixels[(sy * width + sx)];
                                r += (pixel >> 16) & 0xFF;
                                g += (pixel >> 8) & 0xFF;
                                b += pixel & 0xFF;
                                count++;
                            }
                        }

                        if(count == 0){

                            newPixels[(y * width + x)] = pixels[(y * width + x)];

                        }else{

                            b = b / count & 0xFF;
                            r = r / count & 0xFF;
                            g = g / count & 0xFF;
                            // Keeps the source pixel's alpha; only red, green and blue are
                            // averaged.
                            int newPixel = ((pixels[(y * width + x)] >> 24) & 0xFF) << 24;
                            newPixel |= r << 16;
                            newPixel |= g << 8;
                            newPixels[(y * width + x)] = ((newPixel | b));
                        }
                    }
                }
            }

            return Bitmap.createBitmap(newPixels, width, height, Bitmap.Config.ARGB_8888);

        } catch (Exception e) {

            return null;
        }
    }
}
