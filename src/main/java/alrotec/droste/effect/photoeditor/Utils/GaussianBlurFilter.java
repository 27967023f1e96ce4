/*
 * Applies a separable blur as two passes: a horizontal pass into a new bitmap, then a vertical
 * pass over that result. Both passes read the shared integer weights in kernel, which a subclass
 * fills through buildKernel before applyEffect is called. Without that call, kernel is null, the
 * first pass throws, and applyEffect returns null. Each pass divides by the sum of only the
 * weights it actually used, so edge pixels keep their brightness.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public abstract class GaussianBlurFilter extends BaseEffect {

    @Override
    public Bitmap applyEffect(Bitmap input) {
        try {
            // note: buildKernel deve essere chiamato da classi che derivano da GaussianBlurFilter
            Bitmap horizontal = blurHorizontal(input);
            if (horizontal != null) {
                Bitmap result = blurVertical(horizontal);
                // The intermediate bitmap is recycled once the vertical pass has read it; input is
                // never recycled here.
                horizontal.recycle();
                return result;
            }
        }
        catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Symmetric weights with an odd length of at least 3, centre at kernelSize / 2; all three
     * fields are written only by buildKernel.
     */
    public int[] kernel;
    public int kernelSum;
    public int kernelSize;

    public Bitmap blurHorizontal(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int pixels[] = new int[w * h];
        int pixels2[] = new int[w * h];

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int halfkernel = kernelSize / 2;

        // The reach is capped at half the image side, and because |i| never exceeds kernelSize / 2
        // the kernel index stays in range.
        if (halfkernel > w / 2) {
            halfkernel = w / 2;
        }

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double ar = 0;
                double ag = 0;
                double ab = 0;
                double aa = 0;
                int rs = 0;

                for (int i = -halfkernel; i <= halfkernel; i++) {

                    // Taps past the edge are skipped, and rs sums only the weights that were
                    // applied, so a border pixel is averaged over its in-image neighbours rather
                    // than darkened by missing ones.
                    if ((x + i >= 0) && (x + i < w)) {
                        int f = kernel[kernelSize / 2 + i];
                        rs += f;
                        int p = pixels[y * w + (x + i)];
                        aa += f * ((p >> 24) & 0xFF);
                        ar += f * ((p >> 16) & 0xFF);
                        ag += f * ((p >> 8) & 0xFF);
                        ab += f * (p & 0xFF);
                    }
                }

                if (rs != 0) {
                    ar /= rs;
                    ag /= rs;
                    ab /= rs;
                    aa /= rs;
                }
                // Each channel average is clamped to 0..255 and truncated before being packed back
                // into ARGB.
                pixels2[y * w + x] = ((int) Math.max(0, Math.min(255, aa)) << 24) & 0xFF000000
                        | ((int) Math.max(0, Math.min(255, ar)) << 16) & 0x00FF0000
                        | ((int) Math.max(0, Math.min(255, ag)) << 8) & 0x0000FF00
                        | ((int) Math.max(0, Math.min(255, ab))) & 0x000000FF;
            }
        }
        return Bitmap.createBitmap(pixels2, w, h, Bitmap.Config.ARGB_8888);
    }

    public Bitmap blurVertical(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int pixels[] = new int[w * h];
        int pixels2[] = new int[w * h];

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int halfkernel = kernelSize / 2;

        if (halfkernel > h / 2) {
            halfkernel = h / 2;
        }

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double ar = 0;
                double ag = 0;
                double ab = 0;
                double aa = 0;
                int rs = 0;

                for (int i = -halfkernel; i <= halfkernel; i++) {

                    if ((y + i >= 0) && (y + i < h)) {
                        int f = kernel[kernelSize / 2 + i];
                        rs += f;
                        // Same sum as the horizontal pass, but stepping down a column, with a
                        // stride of w per row.
                        int p = pixels[x + w * (y + i)];
                        aa += f * ((p >> 24) & 0xFF);
                        ar += f * ((p >> 16) & 0xFF);
                        ag += f * ((p >> 8) & 0xFF);
                        ab += f * (p & 0xFF);
                    }
                }

                if (rs != 0) {
                    ar /= rs;
                    ag /= rs;
                    ab /= rs;
                    aa /= rs;
                }
                pixels2[y * w + x] = ((int) Math.max(0, Math.min(255, aa)) << 24) & 0xFF000000
                        | ((int) Math.max(0, Math.min(255, ar)) << 16) & 0x00FF0000
                        | ((int) Math.max(0, Math.min(255, ag)) << 8) & 0x0000FF00
                        | ((int) Math.max(0, Math.min(255, ab))) & 0x000000FF;
            }
        }
        return Bitmap.createBitmap(pixels2, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * An even fs is reduced by one and anything below 3 becomes 3. Weights are exp(-i²·100 /
     * (2·fs²)) scaled by the centre value, which makes the outermost weight about 1. For example,
     * fs = 4 gives size 3 and a centre of exp(3.125) ≈ 22.8, so the kernel is {1, 22, 1} with a
     * sum of 24. For fs of 2 or more the exponent is at most 12.5, so the centre stays under about
     * 270,000.
     */
    public void buildKernel(int fs) {

        try {
            int size = fs;
            if (fs % 2 == 0)
                size = fs - 1;
            if (size < 3)
                size = 3;

            kernel = new int[size];
            kernelSize = size;

            int half = size / 2;

            // the spread uses the requested size, not the adjusted one
            double denominator = (2*fs*fs);
            double centre = Math.exp((half*half*100.0)/denominator);
            int centreWeight = (int)centre;

            kernel[half]=centreWeight;
            kernelSum = centreWeight;
            for (int i=1;i<=half;i++)
            {
                int weight = Math.max(1,(int)(Math.exp(((-i)*i*100.0)/denominator)*centre));
                kernel[half-i]=kernel[half+i]=weight;
                kernelSum += 2*kernel[half+i];
            }
        } catch (Exception ignored) {

        }
    }
}
